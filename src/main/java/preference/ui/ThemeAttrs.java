/*
 * Sets five int ids in a static block. BasePreferenceFragment.onCreate resolves preferenceTheme
 * against the activity's theme.
 */
package preference.ui;

public abstract class ThemeAttrs {
    public static int themeAttrA;

    public static int themeAttrB;

    public static int themeAttrC;

    public static int themeAttrD;

    public static int preferenceTheme;

    static {
        // themeAttrA and themeAttrB appear in StyleableAttrs.ThemeStyleable at indexes 50 and 55.
        themeAttrA = 2130968723;
        themeAttrB = 2130968728;
        themeAttrC = 2130968789;
        themeAttrD = 2130968968;
        preferenceTheme = 2130968976;
    }
}
