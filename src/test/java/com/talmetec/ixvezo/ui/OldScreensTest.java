/*
 * Drives the older preference screens (About, Settings and the live scanner settings) through
 * Robolectric as a user would. The static helpers open a screen and check its action bar, find
 * entries by title through nested groups, click rows through the list view and drain the main
 * looper, then read back the intent a click started. The tests check that About entries start the
 * expected mail, web and file intents, and that a debuggable build adds an entry whose upload
 * lands in the serverData folder. They also check that ticking settings here changes what full
 * scans and the live scanner receiver do. State is shared through the ServiceLocator, the app's
 * settings and LiveScannerReceiver's static sharedPrefs field, which tests null by reflection
 * before the first broadcast.
 */
package com.talmetec.ixvezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.addons.AddonDefinition;
import app.billing.GoogleIapHandler;
import app.di.ServiceLocator;
import app.progress.ScanLog;
import app.scan.AddonEntry;
import app.scan3.AddonPreferenceRepository;
import app.scan3.AddonPreferenceRepository.AddonPreference;
import app.scan3.LiveScannerEnabledCheck;
import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.TestApps;
import com.talmetec.ixvezo.service.LiveScannerReceiver;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** The older ActionBarSherlock screens: AboutActivity, PreferencesActivity, LiveScannerPreferences. */
public class OldScreensTest extends AppTestCase {

    /** Clicks the shown entry with this title, as a tap on its row does. */
    static void click(PreferenceActivity screen, String title) {
        // The search runs over the adapter's rows, so entries are matched in list order and items
        // that are not a Preference are skipped by the instanceof check.
        ListView list = screen.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Titles go through String.valueOf, so an entry with no title compares as "null"; if
            // two rows share a title, the first one wins.
            if (adapter.getItem(i) instanceof Preference && title.equals(String.valueOf(((Preference) adapter.getItem(i)).getTitle()))) {
                // performItemClick goes through the list's item-click listener, which the
                // preference screen uses to hand the click to the matching Preference.
                list.performItemClick(null, i, adapter.getItemId(i));
                // Idling the main looper runs whatever the click posted (a started activity, a
                // dialog or a toast) before the caller asserts on it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(title + " is not shown");
    }

    /** The intent that the screen started last, taken out of its chooser. */
    static Intent started(PreferenceActivity screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
        // the next one not yet read; with nothing queued it gives null and the getAction call
        // below throws.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // A chooser is unwrapped through EXTRA_INTENT. For example, a chooser around a SENDTO
        // intent yields the SENDTO intent, while a plain VIEW intent is returned as it is.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /**
     * setup runs create, start and resume. All three screens are opened through here, and the live
     * scanner screen is expected to carry the Settings title as well.
     */
    static <T extends PreferenceActivity> T open(Class<T> screen, String title) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(title, activity.getActionBar().getTitle());
        return activity;
    }

    /**
     * An unknown title makes find return null, which fails here with a NullPointerException; an
     * entry that is not a checkbox fails the cast.
     */
    static boolean isChecked(PreferenceActivity screen, String title) {
        return ((android.preference.CheckBoxPreference) find(screen.getPreferenceScreen(), title)).isChecked();
    }

    /**
     * Depth-first search of the preference tree. A group whose own title does not match is
     * searched recursively, the first hit in order is returned, and null means no entry anywhere
     * has that title, which the About test uses to prove an entry is absent.
     */
    static Preference find(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            // A matching title is returned even when it belongs to a group, so a category itself
            // can be fetched, as the Translation credits lookup needs.
            Preference found = title.equals(String.valueOf(p.getTitle())) ? p : p instanceof PreferenceGroup ? find((PreferenceGroup) p, title) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aboutEntriesOpenWhatTheyName() throws Exception {
        // AboutActivity is reached through its static start from a real Dashboard, and the intent
        // that start queued is used to build the About screen, so whatever start puts in it
        // reaches the screen.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        AboutActivity.start(dashboard);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("About", about.getActionBar().getTitle());

        click(about, "Send feedback");
        Intent mail = started(about);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto subject is percent-encoded: %20 stands for spaces and %5B and %5D for the
        // brackets around the app name and version.
        assertEquals("mailto:feedback@ixvezo.example?subject=Feedback%20%5BIxveZo%201.0%5D", mail.getDataString());
        click(about, "Suggest an add-on");
        Intent suggest = started(about);
        // The suggestion mail carries its address and subject as extras rather than in a mailto
        // URI, unlike the feedback entry.
        assertEquals("feedback@ixvezo.example", suggest.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Suggested Addon", suggest.getStringExtra(Intent.EXTRA_SUBJECT));
        click(about, "Privacy policy");
        assertEquals("https://www.ixvezo.example/privacy", started(about).getDataString());
        click(about, "Twitter");
        assertEquals("https://twitter.com/ixvezo", started(about).getDataString());
        click(about, "E-mail");
        assertEquals("mailto:feedback@ixvezo.example", started(about).getDataString());
        click(about, "Website");
        // Only the action is checked for the website entry; its address is not asserted.
        assertEquals(Intent.ACTION_VIEW, started(about).getAction());

        click(about, "Help translate");
        // Help translate opens a dialog first, and only its positive button starts the browser.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled again because the button click posts the start just as the row click
        // did.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://crowdin.com/project/ixvezo", started(about).getDataString());

        PreferenceGroup credits = (PreferenceGroup) find(about.getPreferenceScreen(), "Translation credits");
        // Three credit entries are expected; getPreference(1) is the second one, whose summary
        // holds the language.
        assertEquals(3, credits.getPreferenceCount());
        assertEquals("German", credits.getPreference(1).getSummary());

        // no debuggable build: the debug category keeps only the last scan log
        assertNull(find(about.getPreferenceScreen(), "Submit manifests"));
        // The log file is deleted first so the no-log toast path runs whatever file was there
        // before.
        ScanLog.logFileIn(about).delete();
        click(about, "Last Scan Log");
        assertEquals("No scan log yet: run a scan first", ShadowToast.getTextOfLatestToast());
        // Once the file holds any text, the entry shares it instead, as a content URI of the app's
        // file provider typed text/plain rather than a file path.
        FileUtils.writeStringToFile(ScanLog.logFileIn(about), "Finished scan", StandardCharsets.UTF_8);
        click(about, "Last Scan Log");
        Intent log = started(about);
        assertEquals("content://com.ixvezo.fileprovider/files/scanlog.txt", log.getDataString());
        assertEquals("text/plain", log.getType());
    }

    @Test
    public void debugBuildSubmitsTheInstalledAppsManifests() throws Exception {
        // The flag is raised on the shared application info before the screen is opened, so the
        // Submit manifests entry that the About test finds absent is there to click.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        TestApps.install("com.example.manifests", new String[][] {{"com.example.manifests.Main"}});
        AboutActivity about = open(AboutActivity.class, "About");

        click(about, "Submit manifests");
        // The stub server's post writes each app's parts under app_data/PACKAGE/VERSION_CODE, so 3
        // is the version code that the installed test app reports.
        File app = new File(serverData, "app_data/com.example.manifests/3");
        waitFor(() -> new File(app, "AndroidManifest.xml").exists());
        assertEquals("manifest of com.example.manifests",
                FileUtils.readFileToString(new File(app, "AndroidManifest.xml"), StandardCharsets.UTF_8));
        // The stub server's loop writes classes.txt before AndroidManifest.xml within one post, so
        // once the manifest exists, a missing classes.txt shows this upload sent no class list.
        assertFalse(new File(app, "classes.txt").exists());
    }

    @Test
    public void settingsChangedHereAreWhatTheScannerReads() throws Exception {
        TestApps.install("com.example.system", new String[][] {{"com.example.system.Main"}});
        // FLAG_SYSTEM is set on the package manager's own copy of the package info, so later
        // queries for installed apps see it as a system app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.example.system").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        PreferencesActivity settings = open(PreferencesActivity.class, "Settings");
        // Skip system apps starts ticked, and this one click turns it off, as the next line
        // checks.
        click(settings, "Skip system apps");
        assertFalse(isChecked(settings, "Skip system apps"));
        Set<String> scanned = new HashSet<>();
        // A full scan through TestApps afterwards must include the system package, so the scanner
        // reads the setting as it was changed here.
        for (AddonEntry app : TestApps.scan().scanManager.getModel().getApps()) {
            scanned.add(app.getPackageName());
        }
        // The scanned set's text is the failure message, so a failure lists what was scanned.
        assertTrue(scanned.toString(), scanned.contains("com.example.system"));

        // the definitions are loaded now: one filter per add-on type, each off while the live scanner is
        LiveScannerPreferences live = open(LiveScannerPreferences.class, "Settings");
        assertFalse(find(live.getPreferenceScreen(), "Ad networks").isEnabled());
        click(live, "Scan new apps");
        // The click on Scan new apps alone is enough for the shared LiveScannerEnabledCheck to
        // report the live scanner on.
        assertTrue(ServiceLocator.get(LiveScannerEnabledCheck.class).isLiveScannerEnabled());
        // a live scan reads the filters before one is unticked; the next scans read the box as it is then
        click(settings, "Upload scan data");
        // A static field outlives single receivers in one JVM, so it is nulled here before the
        // broadcasts rather than left holding what an earlier use stored.
        ReflectionHelpers.setStaticField(LiveScannerReceiver.class, "sharedPrefs", null);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        TestApps.install("com.example.adsone", new String[][] {{"com.adnet.sdk.AdView"}});
        assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.adsone"));
        // With Ad networks still enabled, an app holding an ad SDK class raises exactly one
        // notification; the list is then emptied so the next count starts at zero.
        assertEquals(1, notifications.getActiveNotifications().length);
        notifications.cancelAll();
        // Unticking Ad networks silences the next ad app, and the repository then reports the ads
        // type off while the no-add-on entry stays on.
        click(live, "Ad networks");
        TestApps.install("com.example.adstwo", new String[][] {{"com.adnet.sdk.AdView"}});
        assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.adstwo"));
        assertEquals(0, notifications.getActiveNotifications().length);
        AddonPreferenceRepository filters = ServiceLocator.get(AddonPreferenceRepository.class);
        assertFalse(filters.isAddonTypeEnabled(new AddonPreference.AddonTypePreference(new AddonDefinition("ads", "Ad networks"))));
        assertTrue(filters.isAddonTypeEnabled(AddonPreference.NoAddonsPreference.INSTANCE));
        // Ticking it again brings back notifications for a third ad app.
        click(live, "Ad networks");
        TestApps.install("com.example.adsthree", new String[][] {{"com.adnet.sdk.AdView"}});
        assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.adsthree"));
        // Index 0 is the only active notification, since the list was cleared after the first ad
        // app and the second raised none; its expanded text must start with adsthree and the
        // network name.
        String text = notifications.getActiveNotifications()[0].getNotification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        assertTrue(text, text.startsWith("adsthree: AdNet"));
    }

    @Test
    public void liveScannerHangsOnTheUploadSettingOnlyWithAPurchase() throws Exception {
        // lite: the switch is free, and the receiver scans with it and the upload setting on
        PreferencesActivity lite = open(PreferencesActivity.class, "Settings");
        assertTrue(find(lite.getPreferenceScreen(), "Scan new apps").isEnabled());
        click(lite, "Scan new apps");
        ReflectionHelpers.setStaticField(LiveScannerReceiver.class, "sharedPrefs", null);
        TestApps.install("com.example.fresh", new String[][] {{"com.example.fresh.Main"}});
        // The same package is broadcast twice: false while only the switch is on, true after
        // Upload scan data is turned on.
        assertFalse(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh"));
        click(lite, "Upload scan data");
        assertTrue(packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh"));
        // The lite screen is finished so that only the screen opened after the purchase remains.
        lite.finish();

        HashSet<String> owned = new HashSet<>();
        owned.add("pro");
        // Setting the owned products to a set holding pro is how the test makes the purchase.
        ServiceLocator.get(GoogleIapHandler.class).getOwnedProducts().setValue(owned);
        // with a purchase it hangs on the upload setting: turning that off turns it off
        PreferencesActivity pro = open(PreferencesActivity.class, "Settings");
        // The switch ticked in the lite part is still ticked, so the setting carries over to the
        // new screen.
        assertTrue(isChecked(pro, "Scan new apps"));
        // This click turns Upload scan data off again, since the lite part turned it on; with a
        // purchase, that disables and unticks Scan new apps and turns the live scanner off in the
        // shared check.
        click(pro, "Upload scan data");
        assertFalse(find(pro.getPreferenceScreen(), "Scan new apps").isEnabled());
        assertFalse(isChecked(pro, "Scan new apps"));
        assertFalse(ServiceLocator.get(LiveScannerEnabledCheck.class).isLiveScannerEnabled());
    }
}
