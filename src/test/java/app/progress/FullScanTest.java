/*
 * Scans four fake installed apps and checks what the Dashboard detects, shows and logs.
 * installApps gives each app the classes, native library, service, metadata or permission that one
 * add-on definition matches. found turns the scan model into a sorted map from package to add-on
 * names, so the assertions ignore scan order. The last test runs AppScanner directly on an
 * unreadable app to reach the failure path.
 */
package app.progress;

import static com.talmetec.ixvezo.TestApps.app;
import static com.talmetec.ixvezo.TestApps.install;
import static com.talmetec.ixvezo.TestApps.scan;
import static com.talmetec.ixvezo.TestApps.services;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.di.ServiceLocator;
import app.scan.AddonEntry;
import app.scan.ScanResult;
import app.scan3.AppScanner;
import app.scan3.Result;
import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.ui.Dashboard;

import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class FullScanTest extends AppTestCase {

    @Before
    public void installApps() throws Exception {
        // Each row of the String[][] is one dex file's class list and the trailing name is a
        // native library; here one class and the library give the ad app its two add-ons.
        install(app("com.example.adapp", "Ad App", new String[][] {{"com.adnet.sdk.AdView", "com.example.adapp.Main"}},
                "libnativetrack.so"));
        PackageInfo push = app("com.example.pushapp", "Push App", new String[][] {{"com.example.pushapp.Main"}});
        // The service and the two metadata keys set below line up with the three add-ons the first
        // test expects for this app.
        services(push, "com.pushads.PushService");
        push.requestedPermissions = new String[] {"android.permission.RECEIVE_BOOT_COMPLETED"};
        push.applicationInfo.metaData.putString("com.metatrack.API_KEY", "k1");
        push.applicationInfo.metaData.putString("com.google.android.backup.api_key", "k2");
        install(push);
        PackageInfo system = app("com.example.systemapp", "System App", new String[][] {{}});
        // FLAG_SYSTEM keeps this app out of a default scan; the shortcut permission is what the
        // second test detects once system apps are scanned.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        system.requestedPermissions = new String[] {"com.android.launcher.permission.INSTALL_SHORTCUT"};
        install(system);
        install(app("com.example.clean", "Clean App", new String[][] {{"com.example.clean.Main"}}));
    }

    private static String text(Dashboard dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private static Map<String, String> found(Dashboard dashboard) {
        Map<String, String> found = new TreeMap<>();
        for (AddonEntry entry : dashboard.scanManager.getModel().getApps()) {
            // Names are sorted and comma-joined, and an app with no add-ons maps to an empty
            // string through orElse, so it can be told apart from an absent key.
            found.put(entry.getPackageName(), entry.getDetectedAddons().stream()
                    .map(addon -> addon.getName()).sorted().reduce((a, b) -> a + "," + b).orElse(""));
        }
        return found;
    }

    @Test
    public void scanButtonScansTheInstalledAppsAndShowsTheResult() throws Exception {
        Dashboard dashboard = scan();
        // The result text starts empty, so waiting for it lets the scan finish before the model is
        // read.
        waitFor(() -> text(dashboard, R.id.resultText).length() > 0);
        Map<String, String> found = found(dashboard);
        assertEquals("AdNet,NativeTrack", found.get("com.example.adapp"));
        assertEquals("Android Backup Service,MetaTrack,PushAds", found.get("com.example.pushapp"));
        assertEquals("", found.get("com.example.clean"));
        assertTrue(!found.containsKey("com.example.systemapp"));
        // Five is two for the ad app plus three for the push app.
        assertEquals("5 add-ons found", text(dashboard, R.id.resultText));
        // The count is the map's size, three here: the clean app counts, the skipped system app
        // does not.
        assertEquals(found.size() + " apps scanned", text(dashboard, R.id.progressText));
        assertEquals("Scanned moments ago", text(dashboard, R.id.scannedAtText));

        String log = new String(Files.readAllBytes(ScanLog.logFileIn(dashboard).toPath()));
        assertTrue(log, log.contains("Starting scan for " + found.size() + " apps"));
        assertTrue(log, log.contains("Start scanning: Push App (com.example.pushapp)"));
        assertTrue(log, log.contains("Finished scanning: Clean App"));
    }

    @Test
    public void withSkipSystemAppsOffTheSystemAppIsScannedToo() throws Exception {
        // commit writes at once, so the scan started next already reads the setting as off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preferences_skip_system_apps", false).commit();
        assertEquals("IconPlacer", found(scan()).get("com.example.systemapp"));
    }

    @Test
    public void anAppThatCantBeReadEndsTheScanAsAFailureWithItsLog() throws Exception {
        // Pairing a real app with an empty ApplicationInfo, which has no package name, makes the
        // scan fail part way.
        ApplicationInfo clean = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("com.example.clean", 0);
        AppScanner scanner = ServiceLocator.get(AppScanner.class);
        // scan suspends, so Java runs it in runBlocking and passes on the continuation the lambda
        // receives.
        Result<?> result = (Result<?>) BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> scanner.scan(Arrays.asList(clean, new ApplicationInfo()), ScanResult.ScanType.Normal, continuation));
        assertTrue(result instanceof Result.Failure);
        String log = new String(Files.readAllBytes(ScanLog.logFileIn(RuntimeEnvironment.getApplication()).toPath()));
        assertTrue(log, log.contains("Starting scan for 2 apps") && log.endsWith("Finished scan"));
    }
}
