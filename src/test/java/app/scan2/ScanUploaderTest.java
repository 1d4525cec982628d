/*
 * Checks that ScanUploader sends a scan to the stub server and then uploads data for the apps the
 * server picks, and that a down server leaves the scan unsent. The server keeps each request as a
 * numbered JSON file in a folder of its data, and lastKept reads those files back.
 */
package app.scan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import app.collector.AppDataUploader;
import app.scan.AddonEntry;
import app.scan.ScanResult;
import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.TestApps;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ScanUploaderTest extends AppTestCase {

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Opens the newest kept request: with 1.json to 3.json present the .json count is 3, so it
     * reads 3.json; this holds only while the files are numbered from 1 without gaps.
     */
    static JSONObject lastKept(String folder) throws Exception {
        File dir = new File(serverData, folder);
        return new JSONObject(read(new File(dir, dir.list((d, name) -> name.endsWith(".json")).length + ".json")));
    }

    @Test
    public void uploadsTheScanThenTheAppDataTheServerPicks() throws Exception {
        TestApps.install("com.example.adapp", new String[][] {{"com.adnet.sdk.AdView", "com.example.adapp.Main"},
                {"com.example.adapp.Extra$Inner"}}, "libadnet.so");
        TestApps.install("com.example.known", new String[][] {{"com.example.known.Main"}});
        File adapp = new File(serverData, "app_data/com.example.adapp/3");
        File known = new File(serverData, "app_data/com.example.known/3");
        // Both folders are wiped so uploads from earlier tests don't count; known is then
        // recreated empty, and the checks below show the server did not pick it and nothing was
        // written into it.
        FileUtils.deleteDirectory(adapp);
        FileUtils.deleteDirectory(known);
        known.mkdirs();
        ScanResult result = TestApps.scan().scanManager.getModel();

        // runUploadSync returns true once the scan is sent and sets the result's uploaded flag.
        assertTrue(new ScanUploader(result).runUploadSync());
        assertTrue(result.uploaded);
        JSONObject scan = lastKept("scan_results");
        assertEquals("Normal", scan.getJSONObject("scan_info").getString("scan_type"));
        String apps = scan.getJSONArray("scanresult").toString();
        assertTrue(apps, apps.contains("{\"name\":\"AdNet\",\"addon_type\":\"ads\"}"));
        assertTrue(apps.contains("\"appPackageName\":\"com.example.known\""));

        // App data goes up after the scan returns, so the test waits for app.json to exist before
        // reading the files.
        waitFor(() -> new File(adapp, "app.json").exists());
        // The kept request asking which apps to upload holds the offered apps and, under answer,
        // the server's pick.
        JSONObject asked = lastKept("app_data/preferred_apps");
        assertEquals("3;1.3", asked.getJSONObject("available_apps").getString("com.example.known"));
        String picked = asked.getJSONObject("answer").getJSONArray("preferred_apps").toString();
        assertTrue(picked, picked.contains("com.example.adapp") && !picked.contains("com.example.known"));
        assertEquals(0, known.list().length);
        // Each class is written as package, colon and simple name, one per line; the second dex's
        // classes go to their own file, with the $ of a nested class name written as >.
        assertEquals("com.adnet.sdk:AdView\ncom.example.adapp:Main\n", read(new File(adapp, "classes.txt")));
        assertEquals("com.example.adapp:Extra>Inner\n", read(new File(adapp, "multidex_classes.txt")));
        assertEquals("libadnet.so:100", read(new File(adapp, "so_files.txt")));
        assertEquals("manifest of com.example.adapp", read(new File(adapp, "AndroidManifest.xml")));
        assertEquals("adapp", new JSONObject(read(new File(adapp, "app.json"))).getString("app_label"));
    }

    @Test
    public void failsAndLeavesTheScanUnsentWhenTheServerIsDown() throws Exception {
        TestApps.install("com.example.adapp", new String[][] {{"com.adnet.sdk.AdView"}});
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ScanResult result = new ScanResult(ScanResult.ScanType.Normal);
        result.add(new AddonEntry(pm.getApplicationInfo("com.example.adapp", 0), pm));
        serverDown();
        // The static flag is turned off so no app data upload runs, and it is restored in finally
        // so later tests still upload.
        AppDataUploader.enabled = false;
        try {
            assertFalse(new ScanUploader(result).runUploadSync());
            assertFalse(result.uploaded);
        } finally {
            AppDataUploader.enabled = true;
        }
    }
}
