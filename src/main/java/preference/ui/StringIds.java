package preference.ui;

public abstract class StringIds {

    /**
     * v0 in BasePreferenceFragment uses this as the style when the theme attribute is unset.
     */
    public static int stringIdA = 2131820799;
}
