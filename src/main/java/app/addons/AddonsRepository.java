/*
 * Holds the add-on categories and packages read from a definitions file in the app's private
 * storage. loadFromFile reads the file as one string, keeps it if it parses as JSON and otherwise
 * decrypts and gunzips it, then has ScanResultJson parse categories, packages and a version code
 * from the same text. State is replaced only when both parsed lists are non-empty, and the loaded
 * flag records whether the last read succeeded. load skips the read when already loaded unless
 * forced, and setAddons keeps the package list sorted by name.
 */
package app.addons;

import android.content.Context;

import app.billing.AesDecryptor;
import app.billing.GzipUtil;
import app.billing.ScanResultJson;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonsRepository {
    /**
     * Kept sorted by name, because setAddons sorts whatever list it stores.
     */
    public ArrayList<AddonPackage> addons;
    public Context context;
    public ArrayList<AddonDefinition> definitions;
    /**
     * Zero until a load succeeds, and reset to zero when the definitions file is missing.
     */
    public int definitionsVersion;
    /**
     * Rewritten by every loadFromFile call; load uses it to avoid reading the file again.
     */
    public boolean loaded;
    public UUID sessionId;

    public AddonsRepository(Context context) {
        this.sessionId = UUID.randomUUID();
        this.addons = new ArrayList();
        this.definitions = new ArrayList();
        this.loaded = false;
        this.context = context;
    }

    /**
     * Sorts in place, ignoring case. A null add-on or null name compares equal to anything.
     */
    public static void sortByName(List list) {
        Collections.sort(list, new Comparator<AddonPackage>() {
            @Override
            public final int compare(AddonPackage addonPackage, AddonPackage addonPackage2) {
                if (addonPackage == null || addonPackage2 == null || addonPackage.getName() == null || addonPackage2.getName() == null) {
                    return 0;
                }
                return addonPackage.getName().toLowerCase().compareTo(addonPackage2.getName().toLowerCase());
            }
        });
    }

    /**
     * Decrypts with AesDecryptor, gunzips the result to text, and returns null if either step
     * throws.
     */
    public final String decryptDefinitions(String str) {
        try {
            return GzipUtil.gunzipToString(AesDecryptor.decrypt("DEFINITIONS_KEY", str));
        } catch (Exception e) {
            new StringBuilder().append("Error decrypting:").append(e.toString());
            return null;
        }
    }

    public ArrayList<AddonPackage> getAddons() {
        return this.addons;
    }

    public ArrayList<AddonDefinition> getDefinitions() {
        return this.definitions;
    }

    public int getDefinitionsVersion() {
        return this.definitionsVersion;
    }

    public List getSortedDefinitions(Context context) {
        // Sorts a copy, so the stored definitions keep their order; labels compare
        // case-sensitively, unlike sortByName.
        ArrayList arrayList = new ArrayList(this.definitions);
        Collections.sort(arrayList, new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                return ((AddonDefinition) obj).getLabel().compareTo(((AddonDefinition) obj2).getLabel());
            }
        });
        return arrayList;
    }

    public boolean loadFromFile() {
        FileInputStream fileInputStream;
        String json;
        boolean loaded = false;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // Lines are appended with no separator, since readLine drops line endings, so the text
            // handed to the parsers has no line breaks.
            fileInputStream = this.context.openFileInput("definitions_v3.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            if (fileInputStream != null) {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
            }
            bufferedReader.close();
            fileInputStream.close();
            json = stringBuffer.toString();
            // Plain JSON is used as is, anything else is decrypted first
            try {
                new JSONObject(json);
            } catch (JSONException e) {
                json = decryptDefinitions(json);
            }
            ArrayList addonTypes = new ScanResultJson(this.context).parseAddonTypes(json);
            ArrayList parsedAddons = new ScanResultJson(this.context).parseAddons(json, addonTypes);
            // Both lists must be non-empty before anything is replaced, so a parse that yields
            // nothing keeps the previous definitions, add-ons and version.
            if (addonTypes.size() > 0 && parsedAddons.size() > 0) {
                setDefinitions(addonTypes);
                setAddons(parsedAddons);
                setDefinitionsVersion(new ScanResultJson(this.context).parseVersionCode(json));
                loaded = true;
            }
        } catch (FileNotFoundException e2) {
            // A missing file resets only the version; the lists keep whatever they held.
            setDefinitionsVersion(0);
        } catch (Exception e3) {
        }
        this.loaded = loaded;
        return loaded;
    }

    public boolean load(boolean forceReload) {
        // Forcing always rereads the file; otherwise a repository that is already loaded returns
        // true without touching it.
        if (forceReload || !this.loaded) {
            return loadFromFile();
        }
        return true;
    }

    public void setDefinitions(ArrayList arrayList) {
        this.definitions = arrayList;
    }

    public final void setAddons(ArrayList arrayList) {
        // The stored list and the caller's list are the same object, so sorting here reorders the
        // caller's list too.
        this.addons = arrayList;
        sortByName(arrayList);
    }

    public final void setDefinitionsVersion(int version) {
        this.definitionsVersion = version;
    }
}
