/*
 * Robolectric test that scans one installed ad app, exports the result as JSON to view and as HTML
 * to mail, and reads the exported files back to check their content and the intents that share
 * them.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.scan.ScanResult;
import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.TestApps;
import com.talmetec.ixvezo.ui.Dashboard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ResultExporterTest extends AppTestCase {

    @Test
    public void exportsTheAppsAndTheirAddonsAsJsonAndHtml() throws Exception {
        // Installs an app whose only class is com.adnet.sdk.AdView, which the scan should report
        // as AdNet.
        TestApps.install("com.example.adapp", new String[][] {{"com.adnet.sdk.AdView"}});
        Dashboard dashboard = TestApps.scan();
        ScanResult result = dashboard.scanManager.getModel();
        ResultExporter exporter = new ResultExporter(dashboard);
        Uri[] uris = new Uri[2];

        exporter.export(dashboard, result, ResultExporter.ReportFormat.JSON, ResultExporter.ShareAction.VIEW, (ok, uri) -> uris[0] = uri);
        // The started activity is a chooser; the real view intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent view = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uris[0], view.getData());
        assertEquals("com.ixvezo.fileprovider", uris[0].getAuthority());
        // The file name must look like scanresult_ followed by digits, dashes, dots or underscores
        // and a .json ending.
        assertTrue(uris[0].getPath(), uris[0].getLastPathSegment().matches("scanresult_[-0-9_.]+\\.json"));
        JSONArray apps = new JSONArray(read(dashboard, uris[0]));
        // Stays null if the app is missing from the export, so the next assertion then fails with
        // NullPointerException.
        JSONObject adapp = null;
        for (int i = 0; i < apps.length(); i++) {
            if (apps.getJSONObject(i).getString("appPackageName").equals("com.example.adapp")) {
                adapp = apps.getJSONObject(i);
            }
        }
        assertEquals("AdNet", adapp.getJSONArray("addons").getJSONObject(0).getString("name"));
        // One JSON object per scanned app, so the array length equals the result's app count.
        assertEquals(result.appCount(), apps.length());

        exporter.export(dashboard, result, ResultExporter.ReportFormat.HTML, ResultExporter.ShareAction.EMAIL, (ok, uri) -> uris[1] = uri);
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // For mail the file goes as an attachment in EXTRA_STREAM rather than as the intent's
        // data.
        assertEquals(uris[1], send.getParcelableExtra(Intent.EXTRA_STREAM));
        String html = read(dashboard, uris[1]);
        assertTrue(html, html.contains("<td><b>Ad networks</b></td>"));
        // Each row shows the label and version, then the package on a new line, then the add-on
        // names.
        assertTrue(html, html.contains("adapp 1.3<br>com.example.adapp</td><td>AdNet</td>"));
    }

    static String read(Dashboard dashboard, Uri uri) throws Exception {
        // Maps the URI back to its file by the last path segment, assuming the provider serves
        // files from the external "export" directory.
        File file = new File(dashboard.getExternalFilesDir("export"), uri.getLastPathSegment());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
