/*
 * Tests that turn a small definitions document into add-on types and add-ons, and then write a
 * detected add-on back to JSON.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.addons.AddonDefinition;
import app.addons.AddonPackage;
import app.scan.AddonEntry;
import com.talmetec.ixvezo.AppTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ScanResultJsonTest extends AppTestCase {
    /**
     * Three types: ads named in English and German, push only in French, meta with the text "null"
     * for names. There is one add-on whose fields carry blanks, mixed case and "null" texts.
     */
    private static final String DEFINITIONS = "{\"version_code\": 7, \"addon_types\": ["
            + "{\"identifier\": \"ads\", \"names\": \"en:Ads;de:Werbung\"},"
            + "{\"identifier\": \"push\", \"names\": \"fr:Pousser\"},"
            + "{\"identifier\": \"meta\", \"names\": \"null\"}],"
            + "\"addons\": [{\"name\": \"AdNet\", \"addon_type\": \"ads\", \"identifier_classes\": \" com.a.B; ;.C\","
            + "\"scan_services\": true, \"scan_packages\": false, \"scan_permissions_only\": true, \"permissions\": \"null\","
            + "\"metadata\": {\"Com.Key\": \"VALUE\"}, \"so_files\": \"liba.so; libb.so\", \"website\": \"null\", \"description\": \"Banners\"}]}";

    @Test
    public void addonTypesTakeTheDeviceLanguageThenEnglishThenTheIdentifier() {
        // In German, ads gets "Werbung", push has no German or English name and falls back to its
        // identifier, and meta's "null" gives its identifier too.
        Locale.setDefault(Locale.GERMAN);
        ArrayList<AddonDefinition> types = new ScanResultJson(RuntimeEnvironment.getApplication()).parseAddonTypes(DEFINITIONS);
        assertEquals("Werbung", types.get(0).getLabel());
        assertEquals("push", types.get(1).getLabel());
        assertEquals("meta", types.get(2).getLabel());
        // In French, ads has no French name and takes English "Ads", while push now finds
        // "Pousser".
        Locale.setDefault(Locale.FRENCH);
        types = new ScanResultJson(RuntimeEnvironment.getApplication()).parseAddonTypes(DEFINITIONS);
        assertEquals("Ads", types.get(0).getLabel());
        assertEquals("Pousser", types.get(1).getLabel());
        // Restores the default locale, which is shared by the JVM.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void addonsKeepTheirDetectionSettings() {
        ScanResultJson json = new ScanResultJson(RuntimeEnvironment.getApplication());
        AddonPackage addon = (AddonPackage) json.parseAddons(DEFINITIONS, json.parseAddonTypes(DEFINITIONS)).get(0);
        assertEquals("ads", addon.getCategory().getIdentifier());
        // " com.a.B; ;.C" is split on ";", trimmed and stripped of blank parts, leaving two names.
        assertEquals(Arrays.asList("com.a.B", ".C"), addon.packageNames);
        // The leading dot of ".C" marks a name that is resolved against the app's package.
        assertTrue(addon.hasRelativePackageNames);
        assertTrue(addon.scansServices());
        assertFalse(addon.scansPackages());
        assertTrue(addon.scansPermissionsOnly());
        // The text "null" gives an empty permission list, not a list holding "null".
        assertTrue(addon.getRequiredPermissions().isEmpty());
        // Metadata keys and values are lowercased: "Com.Key": "VALUE" becomes "com.key": "value".
        assertEquals("value", addon.getAttributes().get("com.key"));
        assertEquals(2, addon.getSoFiles().size());
        // A "null" website text becomes a real null.
        assertNull(addon.getWebsite());
        assertEquals("Banners", addon.getDescription());
        assertEquals(7, json.parseVersionCode(DEFINITIONS));
        // A document without version_code parses as -1.
        assertEquals(-1, json.parseVersionCode("{}"));
    }

    @Test
    public void aDetectedAddonOfAnUnknownTypeIsWrittenWithoutItsType() throws Exception {
        ScanResultJson json = new ScanResultJson(RuntimeEnvironment.getApplication());
        // The type "video" is not among the parsed types, so the add-on keeps no category.
        AddonPackage addon = (AddonPackage) json.parseAddons(DEFINITIONS.replace("\"addon_type\": \"ads\"", "\"addon_type\": \"video\""),
                json.parseAddonTypes(DEFINITIONS)).get(0);
        assertNull(addon.getCategory());
        // The entry describes the test application itself, with the add-on added by hand as
        // detected and as root.
        AddonEntry entry = new AddonEntry(RuntimeEnvironment.getApplication().getApplicationInfo(),
                RuntimeEnvironment.getApplication().getPackageManager());
        entry.getDetectedAddons().add(addon);
        entry.getRootAddons().add(addon);
        ArrayList<AddonEntry> entries = new ArrayList<>(Arrays.asList(entry));
        JSONObject written = json.toJsonArray(RuntimeEnvironment.getApplication(), entries, false).getJSONObject(0);
        assertEquals("AdNet", written.getJSONArray("addons").getJSONObject(0).getString("name"));
        // The unknown type does not stop the add-on being written; its object just lacks the
        // addon_type key.
        assertFalse(written.getJSONArray("root_addons").getJSONObject(0).has("addon_type"));
    }
}
