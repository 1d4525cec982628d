package preference.ui;

public abstract class StringIds {

    /**
     * BasePreferenceFragment.onCreate uses this as the style when the theme attribute is unset.
     */
    public static int preferenceThemeOverlay = 2131820799;
}
