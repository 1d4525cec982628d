/*
 * Fills a preference category with one entry per language: the text comes from a raw resource or a
 * string and goes through LanguageListParser, and each resulting item becomes a Preference whose
 * title is its label and whose summary is its title. The locale field, null unless the caller sets
 * it, decides both the sort language and the label language.
 */
package app.locale;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class PreferenceLoader {

    public Locale locale;

    {
        locale = null;
    }

    public void populateFromString(Context context, PreferenceCategory category, String data) {
        List result = new LanguageListParser(locale).parseLanguages(data);
        addPreferences(context, category, result);
    }

    public void populateFromResource(Context context, PreferenceCategory category, int resID) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(resID);
        // Sizes the buffer from available() and fills it with one read(); new String(b) then
        // decodes the bytes with the platform default charset.
        byte[] b = new byte[inputStream.available()];
        inputStream.read(b);
        inputStream.close();
        String languageList = new String(b);
        populateFromString(context, category, languageList);
    }

    public void addPreferences(Context context, PreferenceCategory category, List languagePreferences) {
        Preference preference;
        for (Object languagePreference : languagePreferences) {
            LanguageItem languageItem = (LanguageItem) languagePreference;
            preference = new Preference(context);
            if (locale == null) {
                preference.setTitle(languageItem.getLabel());
            } else {
                preference.setTitle(languageItem.getLabel(locale));
            }
            preference.setSummary(languageItem.getTitle());
            category.addPreference(preference);
        }
    }
}
