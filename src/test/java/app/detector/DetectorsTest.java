/*
 * Detector tests that copy the served definitions into the app's files and load them before each
 * test, then install one fabricated app at a time and run the app scanner on it alone. Each test
 * compares the sorted, comma-joined names of the detected add-ons, so it checks exactly which
 * classes, components, metadata and permissions each rule needs.
 */
package app.detector;

import static com.talmetec.ixvezo.TestApps.activities;
import static com.talmetec.ixvezo.TestApps.app;
import static com.talmetec.ixvezo.TestApps.install;
import static com.talmetec.ixvezo.TestApps.services;
import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInfo;

import app.addons.AddonsRepository;
import app.di.ServiceLocator;
import app.scan.AddonEntry;
import app.scan.ScanResult;
import app.scan3.AppScanner;
import app.scan3.Result;
import com.talmetec.ixvezo.AppTestCase;

import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.stream.Collectors;

/** The detectors' rules, each app scanned alone by the app's scanner with the served definitions. */
public class DetectorsTest extends AppTestCase {
    private static final String BOOT = "android.permission.RECEIVE_BOOT_COMPLETED";
    private static final String SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";

    @Before
    public void loadDefinitions() throws Exception {
        // The definitions are copied in under the file name the repository reads, and loaded again
        // before every test.
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "definitions_v3.txt");
        Files.copy(new File("stubs/server/definitions/v3.json").toPath(), local.toPath());
        ServiceLocator.get(AddonsRepository.class).loadFromFile();
    }

    private static AddonEntry scan(PackageInfo info) throws InterruptedException {
        install(info);
        AppScanner scanner = ServiceLocator.get(AppScanner.class);
        // Runs the suspending scan from Java by passing the continuation by hand; the result wraps
        // the ScanResult.
        Result<?> result = (Result<?>) BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> scanner.scan(Collections.singletonList(info.applicationInfo),
                        ScanResult.ScanType.Normal, continuation));
        // Only one app was scanned, so the first entry is that app.
        return ((ScanResult) result.getOrNull()).getApps().get(0);
    }

    private static String found(PackageInfo info) throws InterruptedException {
        // Sorting makes the string independent of detection order; no detections give "".
        return scan(info).getDetectedAddons().stream().map(addon -> addon.getName()).sorted()
                .collect(Collectors.joining(","));
    }

    private static PackageInfo app(String packageName, String... classes) throws Exception {
        // The package name is used as the label too, with all classes in one group.
        return com.talmetec.ixvezo.TestApps.app(packageName, packageName, new String[][] {classes});
    }

    @Test
    public void airPushNeedsItsClassesComponentsAndPermissions() throws Exception {
        String[] classes = {"com.ap.AbstractWebView", "com.ap.AdViewBase", "com.ap.AdView", "com.ap.AdService",
                "com.ap.BootReceiver"};
        PackageInfo all = app("com.example.airpush", classes);
        activities(all, "com.ap.AdActivity", "com.ap.AdService", "com.ap.BootReceiver");
        all.requestedPermissions = new String[] {BOOT, SHORTCUT};
        // Classes, components and both permissions together give all four AirPush add-ons.
        assertEquals("AirPush,AirPush Ads,Airpush Icon,IconPlacer", found(all));

        PackageInfo adsOnly = app("com.example.airpushads", classes);
        activities(adsOnly, "com.ap.AdActivity");
        // The same classes with only AdActivity and no permissions match the ads add-on alone.
        assertEquals("AirPush Ads", found(adsOnly));

        PackageInfo meta = app("com.example.airpushmeta");
        // Without any AirPush classes, the two metadata keys, the push service and the shortcut
        // permission still give every add-on except the ads one.
        meta.applicationInfo.metaData.putString("com.apm.APPID", "1");
        meta.applicationInfo.metaData.putString("com.apm.APIKEY", "2");
        services(meta, "com.apm.PushService");
        meta.requestedPermissions = new String[] {SHORTCUT};
        assertEquals("AirPush,Airpush Icon,IconPlacer", found(meta));
    }

    @Test
    public void leadBoltAndLetangFromComponentsClassesAndPermission() throws Exception {
        PackageInfo leadBolt = app("com.example.leadbolt", "com.lb.AdController", "com.lb.AdNavigationStringEnum");
        activities(leadBolt, "com.lb.AdNotification", "com.lb.AdNotificationService", "com.lb.AdIcon",
                "com.lb.AdIconService", "com.lb.Reengagement", "com.lb.ReengagementService");
        // The six components and two classes give all four LeadBolt add-ons.
        assertEquals("LeadBolt,LeadBolt Icon,Leadbolt Ads,Leadbolt Re-engagement", found(leadBolt));

        PackageInfo letang = app("com.example.letang");
        activities(letang, "com.letang.game.Main");
        // The Letang activity alone is not enough; with the boot permission added, the same app is
        // detected.
        assertEquals("", found(letang));
        letang.requestedPermissions = new String[] {BOOT};
        assertEquals("Letang Ads", found(letang));
    }

    @Test
    public void addonMatcherRules() throws Exception {
        // A relative component name is resolved against the app's package; the permission is required.
        PackageInfo push = app("com.example.push");
        activities(push, "com.example.push.PushReceiver");
        // Without the boot permission the receiver alone matches nothing.
        assertEquals("", found(push));
        push.requestedPermissions = new String[] {BOOT};
        assertEquals("PushAds", found(push));

        // A component-detected add-on is not matched by a class of the same name.
        PackageInfo classOnly = app("com.example.classonly", "com.pushads.PushService");
        classOnly.requestedPermissions = new String[] {BOOT};
        // The class and permission are present but the component is not, so nothing matches.
        assertEquals("", found(classOnly));
    }

    @Test
    public void installerIsTheOneThePackageManagerNames() throws Exception {
        PackageInfo info = app("com.example.fromstore");
        install(info);
        // The installer is set after install and read back by the scan from the package manager.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.example.fromstore", "org.example.store");
        assertEquals("org.example.store", scan(info).installer);
    }
}
