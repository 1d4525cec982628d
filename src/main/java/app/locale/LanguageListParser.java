/*
 * Parses newline-separated "locale:title" lines into LanguageItem objects and returns them sorted
 * by label. A tag containing a hyphen yields a language-and-country locale labelled by its full
 * display name; other tags yield a language-only locale. Sorting renders every label in the locale
 * given to the constructor, or in each item's own locale when that is null.
 */
package app.locale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class LanguageListParser {

    public Locale locale;

    public LanguageListParser(Locale iLocale) {
        locale = iLocale;
    }

    // Each non-empty line has the form "<locale>:<title>".
    public ArrayList parseLanguages(String languages) {
        ArrayList result = new ArrayList();
        String parts[] = languages.split("\n");
        for (String part : parts) {
            part = part.trim();
            if (part.length() > 0) {
                // The tag runs up to the first colon and the title is everything after it, so
                // "fr:A:B" gives title "A:B"; a line with no colon makes indexOf return -1 and
                // substring throw.
                String localeName = part.substring(0, part.indexOf(":"));
                String title = part.substring(part.indexOf(":") + 1);
                Locale itemLocale = null;
                boolean useDisplayName = false;
                if (localeName.contains("-")) {
                    String parts2[] = localeName.split("-");
                    String language = parts2[0];
                    // Only the first two hyphen-separated parts are used; "en-" splits to a single
                    // part, so reading parts2[1] throws ArrayIndexOutOfBoundsException.
                    String country = parts2[1];
                    if (country.length() == 3 && country.startsWith("r")) {
                        // Drop the leading 'r' of a resource-style region code such as "rBR".
                        country = country.substring(1);
                    }
                    itemLocale = new Locale(language, country);
                    useDisplayName = true;
                } else {
                    itemLocale = new Locale(localeName);
                }
                result.add(new LanguageItem(title, itemLocale, useDisplayName));
            }
        }
        Collections.sort(result, new Comparator() {
            public int compare(Object o1, Object o2) {
                LanguageItem item1 = (LanguageItem) o1;
                LanguageItem item2 = (LanguageItem) o2;
                if (getLocale(LanguageListParser.this) != null) {
                    return item1.getLabel(getLocale(LanguageListParser.this)).compareTo(
                            item2.getLabel(getLocale(LanguageListParser.this)));
                } else {
                    return item1.getLabel().compareTo(item2.getLabel());
                }
            }

        });

        return result;
    }

    public static Locale getLocale(LanguageListParser iParser) {
        return iParser.locale;
    }
}
