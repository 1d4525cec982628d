/*
 * Stand-in for the credits library (lib.credits.json.parser.core), which no registry serves: reads
 * a credits JSON file and shows each credit as one entry of a preference category.
 */
package lib.credits.json.parser.core;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class CreditsParser {

    /**
     * json: {"credits": [{"name": ..., "contribution": ...}, ...]}; each credit becomes an entry
     * titled with the name, the contribution (e.g. the language translated) as its summary.
     */
    public void addCredits(Context context, PreferenceCategory category, String json) throws IOException {
        try {
            JSONArray credits = new JSONObject(json).getJSONArray("credits");
            for (int i = 0; i < credits.length(); i++) {
                JSONObject credit = credits.getJSONObject(i);
                Preference entry = new Preference(context);
                entry.setTitle(credit.getString("name"));
                entry.setSummary(credit.optString("contribution"));
                category.addPreference(entry);
            }
        } catch (JSONException e) {
            throw new IOException("Bad credits file", e);
        }
    }
}
