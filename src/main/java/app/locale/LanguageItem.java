/*
 * Pairs a locale with a title string and builds a label with an upper-cased first character: the
 * full display name when useDisplayName is set, otherwise only the language name, rendered in the
 * item's own locale unless another is passed.
 */
package app.locale;

import java.util.Locale;

public class LanguageItem {

    public String title;
    public boolean useDisplayName;

    public Locale locale;

    public LanguageItem(String iTitle,
                        Locale iLocale,
                        boolean iUseDisplayName) {
        title = iTitle;
        locale = iLocale;
        useDisplayName = iUseDisplayName;
    }

    public static String capitalize(String s) {
        // An empty string is returned as is, since charAt(0) would throw on it.
        if (s.length() == 0)
            return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public String getLabel() {
        return getLabel(locale);
    }

    public String getLabel(Locale iLocale) {
        if (useDisplayName)
            return capitalize(locale.getDisplayName(iLocale));
        else
            return capitalize(locale.getDisplayLanguage(iLocale));
    }

    public String getTitle() {
        return title;
    }
}
