/*
 * Drives the live scanner through package broadcasts. Each test installs fake PackageInfos whose
 * components, permissions or meta data the served definitions match, sends PACKAGE_ADDED or
 * PACKAGE_REMOVED through packageBroadcast, then checks the notification, the widget,
 * LiveScannerLister's list and the stored scan data. The @Before clears the receiver's cached
 * preferences and switches upload and the live scanner on, so every test starts with the scanner
 * active. Tests change settings through the same prefs before broadcasting.
 */
package com.talmetec.ixvezo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.di.ServiceLocator;
import app.progress.ViewController;
import app.scan3.LiveScanNotifier;
import app.store.DataRepository;
import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.service.foreground.IxveZoForegroundService;
import com.talmetec.ixvezo.ui.Dashboard;
import com.talmetec.ixvezo.ui.LiveScannerLister;
import com.talmetec.ixvezo.widget.LiveScannerWidget;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live scanner (J4) and app removal (J5), from the package broadcasts that LiveScannerReceiver
 * gets, with fake apps whose components, permissions and meta data the served definitions detect.
 */
public class LiveScannerTest extends AppTestCase {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void liveScannerOn() {
        app = RuntimeEnvironment.getApplication();
        // the receiver keeps the preferences of the first broadcast in a static field
        ReflectionHelpers.setStaticField(LiveScannerReceiver.class, "sharedPrefs", null);
        // With the cached field cleared, the next broadcast reads these preferences afresh. commit
        // writes them before the first broadcast.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean(app.getString(R.string.preferences_upload_scandata_key), true)
                .putBoolean(app.getString(R.string.prefs_key_livescanner_active), true).commit();
    }

    @Test
    public void notifiesTheInstalledAppAndListsIt() throws Exception {
        installPushy();
        assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.pushy"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(IxveZoForegroundService.CHANNEL_ID));
        Notification notification = notification();
        assertEquals(IxveZoForegroundService.CHANNEL_ID, notification.getChannelId());
        // Pushy matches two add-ons, PushAds and IconPlacer, in one app, which gives the title "2
        // add-ons in 1 apps".
        assertEquals("2 add-ons in 1 apps", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String text = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        assertTrue(text, text.startsWith("Pushy: ") && text.contains("PushAds") && text.contains("IconPlacer"));

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // The widget is created after the scan, so its first update already shows the one scanned
        // app and the scanner state.
        int widget = shadowOf(widgets).createWidget(LiveScannerWidget.class, R.layout.widget_livescanner);
        assertEquals("1 app scanned", ((TextView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.widgetCount)).getText().toString());
        assertEquals("Live scanner on", ((TextView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.widgetState)).getText().toString());

        // Sending the content intent, as a tap does, starts LiveScannerLister. Its list begins
        // with Pushy and PushAds.
        notification.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveScannerLister.class.getName(), tapped.getComponent().getClassName());
        assertTrue(listed(tapped).startsWith("Pushy: PushAds"));

        // The delete intent is sent when the notification is dismissed. Idling runs its handling,
        // after which the stored entry is marked as notified.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ServiceLocator.get(DataRepository.class).fetchDataBlocking().get(0).isNotified());
    }

    @Test
    public void notifiesByTheSwitchTheAddonTypesAndAppNameOnly() throws Exception {
        installTracked();
        install(fakeApp("com.example.plain", "Plain"));

        // With the switch off, packageBroadcast returns false.
        prefs.edit().putBoolean(app.getString(R.string.prefs_key_livescanner_active), false).commit();
        assertFalse(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.tracked"));
        prefs.edit().putBoolean(app.getString(R.string.prefs_key_livescanner_active), true)
                // MetaTrack's type, switched off as the older settings screen stores it
                .putBoolean(app.getString(R.string.prefs_key_livescanner_addon_category_) + "analytics", false).commit();
        // With the analytics category off, an app whose only add-on is MetaTrack posts no
        // notification but is still stored, so the repository holds one entry.
        assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.tracked"));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(LiveScanNotifier.NOTIFICATION_ID));
        assertEquals(1, ServiceLocator.get(DataRepository.class).fetchDataBlocking().size());

        // an app without add-ons: the notification names none
        assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.plain"));
        // An app without add-ons still gets a notification, and its text is the label with nothing
        // after the colon.
        assertEquals("0 add-ons in 1 apps", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Plain:", notification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().trim());

        // "app name only": the apps still to be seen, the newest first, without their add-ons
        prefs.edit().putBoolean(app.getString(R.string.PREF_SHOW_ALL_ADDONS), true).commit();
        installPushy();
        assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.pushy"));
        // With this setting on, the text lists only app names, newest first, and the earlier
        // Tracked app does not appear.
        assertEquals("Pushy, Plain", notification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void removedAppLeavesTheListAndTheLastScan() throws Exception {
        installTracked();
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.tracked");
        // The list already shows Tracked from the broadcast alone, before any full scan.
        assertEquals("Tracked: MetaTrack", listed(new Intent(app, LiveScannerLister.class)));
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        waitFor(() -> dashboard.scanButton.isEnabled());
        dashboard.scanButton.performClick();
        ViewController scanManager = ServiceLocator.get(ViewController.class);
        // Polls until the scan has set a model, since the click only starts the scan.
        waitFor(() -> scanManager.getModel() != null);
        assertTrue(scanManager.getModel().getApps().stream().anyMatch(a -> a.getPackageName().equals("com.example.tracked")));

        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.tracked");
        // This is checked with no wait, so the removal broadcast updates the scan model and the
        // list before packageBroadcast returns.
        assertFalse(scanManager.getModel().getApps().stream().anyMatch(a -> a.getPackageName().equals("com.example.tracked")));
        assertEquals("", listed(new Intent(app, LiveScannerLister.class)));
    }

    /** An app with PushAds (a service and a permission) and IconPlacer (a permission). */
    private void installPushy() {
        PackageInfo pushy = fakeApp("com.example.pushy", "Pushy");
        // The service entry has only a name and package and no ApplicationInfo.
        pushy.services = new ServiceInfo[] {new ServiceInfo()};
        pushy.services[0].name = "com.pushads.PushService";
        pushy.services[0].packageName = pushy.packageName;
        // No flags array is set, so these permissions are requested but not marked granted.
        pushy.requestedPermissions = new String[] {"android.permission.RECEIVE_BOOT_COMPLETED", "com.android.launcher.permission.INSTALL_SHORTCUT"};
        install(pushy);
    }

    /** An app with MetaTrack (a meta data key). */
    private void installTracked() {
        PackageInfo tracked = fakeApp("com.example.tracked", "Tracked");
        tracked.applicationInfo.metaData.putString("com.metatrack.API_KEY", "k");
        install(tracked);
    }

    /**
     * The Bundle is non-null so that installTracked can put meta data into it. These apps have no
     * source path and no APK.
     */
    private static PackageInfo fakeApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.metaData = new Bundle();
        return info;
    }

    private void install(PackageInfo info) {
        // Only registers the app. The scanner runs on the broadcast that each test sends
        // afterwards.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Notification notification() {
        // The fixed notification id means each call reads the most recently posted version.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(LiveScanNotifier.NOTIFICATION_ID);
        assertNotNull(notification);
        return notification;
    }

    /** The rows of the live-scan list, one a line. */
    private static String listed(Intent intent) {
        // The content's first child must be the ListView, or the cast fails. Each item's toString
        // fills one line, and the trim turns an empty list into "".
        ViewGroup content = Robolectric.buildActivity(LiveScannerLister.class, intent).setup().get().findViewById(android.R.id.content);
        ListView list = (ListView) content.getChildAt(0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(list.getAdapter().getItem(i)).append('\n');
        }
        return rows.toString().trim();
    }
}
