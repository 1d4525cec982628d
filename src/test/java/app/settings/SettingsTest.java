/*
 * Drives the settings screens and checks that each preference writes what the scanners, the
 * notifier and other screens read. open starts the Dashboard first and waits for its definitions
 * to load. It then starts SettingsActivity with an optional fragment class name, returns the
 * fragment in android.R.id.content and stores the host's preferences in prefs. titled finds
 * entries by title, clickInPrompt answers the rating dialog, and started reads the intent a click
 * fires. idle runs the main looper so that work a click posts is done before the asserts.
 */
package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import app.addons.AddonDefinition;
import app.di.ServiceLocator;
import app.scan3.AddonPreferenceRepository;
import app.scan3.AddonPreferenceRepository.AddonPreference;
import app.scan3.LiveScannerEnabledCheck;
import com.karumi.dexter.DexterActivity;
import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.TestApps;
import com.talmetec.ixvezo.ui.AboutActivity;
import com.talmetec.ixvezo.ui.AppInfoSender;
import com.talmetec.ixvezo.ui.Dashboard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestCase {
    /**
     * Default preferences of the last host that open started; each call to open replaces them.
     */
    private SharedPreferences prefs;

    /** The settings host showing the named fragment (null: the settings screen), started as the app is: after the Dashboard. */
    private PreferenceFragmentCompat open(Class<?> fragment) throws InterruptedException {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        waitFor(() -> !dashboard.scanManager.isLoadingDefinitions());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        // Without the extra the host shows its default screen, which the first test finds is
        // SystemAppsPreferencesFragment.
        if (fragment != null) {
            intent.putExtra(SettingsActivity.EXTRA_FRAGMENT, fragment.getName());
        }
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(host);
        return (PreferenceFragmentCompat) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Preference> T titled(PreferenceGroup group, String title) {
        // Searches depth-first in order: a group is searched through before its later siblings,
        // the first matching title wins, and null means no match; the unchecked cast gives callers
        // the type they expect.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (title.contentEquals(preference.getTitle())) {
                return (T) preference;
            }
            if (preference instanceof PreferenceGroup && titled((PreferenceGroup) preference, title) != null) {
                return (T) titled((PreferenceGroup) preference, title);
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsWriteWhatTheScannersRead() throws InterruptedException {
        PreferenceFragmentCompat settings = open(null);
        assertTrue(settings instanceof SystemAppsPreferencesFragment);
        CheckBoxPreference skip = settings.findPreference("preferences_skip_system_apps");
        // The box starts checked, so one click turns skipping off.
        assertTrue(skip.isChecked());
        skip.performClick();
        // as ScanManager reads it
        assertFalse(prefs.getBoolean("preferences_skip_system_apps", true));

        // With the permission already granted, the Scan new apps click below asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PreferenceFragmentCompat notifications = open(NotificationPreferencesFragment.class);
        PreferenceGroup screen = notifications.getPreferenceScreen();
        CheckBoxPreference ads = titled(screen, "Ad networks");
        // Type filters stay disabled until Scan new apps is switched on; the clicks on them below
        // come only after that.
        assertFalse(ads.isEnabled());
        SettingsTest.<CheckBoxPreference>titled(screen, "Scan new apps").performClick();
        assertTrue(ServiceLocator.get(LiveScannerEnabledCheck.class).isLiveScannerEnabled());

        // Type filters default on, so one click turns Ad networks off while Icon ads, never
        // clicked, stays on; No add-ons is turned off the same way.
        ads.performClick();
        titled(screen, "No add-ons").performClick();
        titled(screen, "Display app name only").performClick();
        AddonPreferenceRepository filters = ServiceLocator.get(AddonPreferenceRepository.class);
        assertFalse(filters.isAddonTypeEnabled(new AddonPreference.AddonTypePreference(new AddonDefinition("ads", "Ad networks"))));
        assertTrue(filters.isAddonTypeEnabled(new AddonPreference.AddonTypePreference(new AddonDefinition("icon", "Icon ads"))));
        assertFalse(filters.isAddonTypeEnabled(AddonPreference.NoAddonsPreference.INSTANCE));
        // Each type filter is kept under a key built from a prefix and the type's id.
        assertFalse(prefs.getBoolean("livescanner_addon_category_ads", true));
        // as LiveScanNotifier reads it
        assertTrue(prefs.getBoolean(notifications.getString(R.string.PREF_SHOW_ALL_ADDONS), false));
    }

    @Test
    public void deniedNotificationPermissionTurnsTheScannerOff() throws InterruptedException {
        PreferenceGroup screen = open(NotificationPreferencesFragment.class).getPreferenceScreen();
        CheckBoxPreference scanNew = titled(screen, "Scan new apps");
        // Without the permission the click still checks the box and starts Dexter's activity to
        // ask for it.
        scanNew.performClick();
        assertTrue(scanNew.isChecked());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent request = app.getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        // The denial is handed straight to Dexter's activity, as the system would after the user
        // refused.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denial reaches the settings through posted work, so the looper runs before the box
        // is read.
        idle();
        assertFalse(scanNew.isChecked());
        assertFalse(ServiceLocator.get(LiveScannerEnabledCheck.class).isLiveScannerEnabled());
    }

    @Test
    public void enablingNotificationsShowsTheRatingPrompt() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PreferenceFragmentCompat settings = open(null);
        CheckBoxPreference master = settings.findPreference("notifications_switch");
        CheckBoxPreference scanNew = settings.findPreference("livescanner_active");
        // Scan new apps stays disabled while the notifications switch is off.
        assertFalse(scanNew.isEnabled());

        // "Not now" unchecks the switch
        clickInPrompt(master, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(master.isChecked());
        // The default passed here is true, so reading false shows that Not now wrote rated as
        // false rather than leaving it unset.
        assertFalse(prefs.getBoolean("rated", true));
        // "Open store" opens the store page
        clickInPrompt(master, DialogInterface.BUTTON_NEUTRAL);
        // The store page comes wrapped in a chooser, so its link is read from the chooser's
        // EXTRA_INTENT.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.talmetec.ixvezo",
                ((Intent) store.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        // Unlike Not now, opening the store leaves the switch on.
        assertTrue(master.isChecked());

        // switching off turns the scanner off too
        assertTrue(scanNew.isEnabled());
        scanNew.performClick();
        // Turning the master switch off must also uncheck Scan new apps, which was just switched
        // on.
        master.performClick();
        assertFalse(scanNew.isChecked());
        assertFalse(ServiceLocator.get(LiveScannerEnabledCheck.class).isLiveScannerEnabled());

        // "Rated" keeps it on, and the prompt asks no more
        clickInPrompt(master, DialogInterface.BUTTON_POSITIVE);
        assertTrue(master.isChecked());
        assertTrue(prefs.getBoolean("rated", false));
        master.performClick();
        // Resetting the dialog shadow between the clicks means any dialog the last click shows
        // would be the latest one.
        ShadowDialog.reset();
        master.performClick();
        assertTrue(master.isChecked());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Switches the box on, which shows the rating prompt, and clicks one of its buttons. */
    private static void clickInPrompt(CheckBoxPreference box, int button) {
        // Checking the box shows the prompt before any answer; the button then decides whether the
        // box stays checked.
        box.performClick();
        assertTrue(box.isChecked());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // The button's handling is posted, so the looper runs before the dialog is checked; every
        // button must dismiss it.
        idle();
        assertFalse(dialog.isShowing());
    }

    /** The About screen, opened from the settings screen's "About". */
    private static AboutPreferencesFragment openAbout() {
        // Built without an intent, so the host shows its default settings screen, where About is
        // listed.
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        titled(settings.getPreferenceScreen(), "About").performClick();
        idle();
        // Clicking About swaps the content fragment once idle runs the transaction.
        return (AboutPreferencesFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Clicks the entry and gives the intent that it started (the one inside a chooser). */
    private static Intent started(Preference entry) {
        entry.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Some entries start a chooser; unwrapping it lets callers check the inner intent the same
        // way as a direct one.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    private static Intent started(AboutPreferencesFragment about, int key) {
        // Entries are looked up by keys held in string resources.
        return started(about.findPreference(about.getString(key)));
    }

    @Test
    public void aboutEntriesFireTheirIntents() {
        AboutPreferencesFragment about = openAbout();
        String[] feedbackAddress = {"feedback@ixvezo.example"};
        // The entry under twitterPreferenceText sends feedback mail: a mailto link whose subject
        // carries the app name and version, percent-encoded.
        Intent mail = started(about, R.string.twitterPreferenceText);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@ixvezo.example?subject=Feedback%20%5BIxveZo%201.0%5D", mail.getDataString());
        // The changelog starts AboutActivity directly rather than through a chooser.
        assertEquals(AboutActivity.class.getName(), started(about, R.string.changelog).getComponent().getClassName());
        assertEquals("https://ixvezo.example/source", started(about, R.string.sourcecodePreferenceText).getDataString());
        assertArrayEquals(feedbackAddress, started(about, R.string.suggestedAddonPreferenceText).getStringArrayExtra(Intent.EXTRA_EMAIL));
        // contacts by their summaries: a mail address, a @handle, a link
        assertArrayEquals(feedbackAddress, started(about, R.string.authorPreferenceText).getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("https://twitter.com/ixvezo", started(about, R.string.activityPreferenceText).getDataString());
        assertEquals("https://www.ixvezo.example/", started(about, R.string.gplusPreferenceText).getDataString());
        // a summary with neither an address nor a link starts nothing
        Preference videos = about.findPreference(about.getString(R.string.youtubePreferenceText));
        videos.setSummary("Videos soon");
        videos.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        PreferenceGroup credits = titled(about.getPreferenceScreen(), "Translations");
        // The translation credits form a group of four, each with a language as title and the
        // translator as summary.
        assertEquals(4, credits.getPreferenceCount());
        assertEquals("Deutsch", credits.getPreference(0).getTitle());
        assertEquals("Jana Berger", credits.getPreference(0).getSummary());
        assertEquals("Português (Brasil)", credits.getPreference(3).getTitle());

        // no scan yet: no app info, and no log to export
        assertNull(about.findPreference(about.getString(R.string.appName)));
        // With no log file yet, export only shows a toast.
        titled(about.getPreferenceScreen(), "Export scan log").performClick();
        assertEquals("No scan log yet: run a scan first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterAScanAboutSendsAppInfoAndTheScanLog() throws InterruptedException {
        // A finished scan leaves a scan log to export and adds the app info entry.
        TestApps.scan();
        AboutPreferencesFragment about = openAbout();
        Intent log = started(titled(about.getPreferenceScreen(), "Export scan log"));
        // The log goes out through the FileProvider as a content URI with a read grant, so the
        // receiving app can open it.
        assertEquals("content://com.ixvezo.fileprovider/files/scanlog.txt", log.getDataString());
        assertEquals("text/plain", log.getType());
        assertTrue((log.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        Intent appInfo = started(about, R.string.appName);
        assertEquals(AppInfoSender.class.getName(), appInfo.getComponent().getClassName());
        // AppInfoSender wraps its send intent in a chooser, starts it and finishes itself.
        AppInfoSender sender = Robolectric.buildActivity(AppInfoSender.class, appInfo).setup().get();
        Intent info = shadowOf(sender).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, info.getAction());
        String text = info.getStringExtra(Intent.EXTRA_TEXT);
        // The text opens with the app name and version, then the definitions version from the stub
        // server, then the Android details.
        assertTrue(text, text.startsWith("IxveZo 1.0\nDefinitions: 42\nAndroid "));
        assertTrue(sender.isFinishing());
    }
}
