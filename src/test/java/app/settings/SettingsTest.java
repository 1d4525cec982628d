package app.settings;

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
import com.talmetec.ixvezo.ui.Dashboard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestCase {
    private SharedPreferences prefs;

    /** The settings host showing the named fragment (null: the settings screen), started as the app is: after the Dashboard. */
    private PreferenceFragmentCompat open(Class<?> fragment) throws InterruptedException {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        waitFor(() -> !dashboard.scanManager.isActive());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        if (fragment != null) {
            intent.putExtra(SettingsActivity.EXTRA_FRAGMENT, fragment.getName());
        }
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(host);
        return (PreferenceFragmentCompat) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static CheckBoxPreference titled(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (title.contentEquals(preference.getTitle())) {
                return (CheckBoxPreference) preference;
            }
            if (preference instanceof PreferenceGroup && titled((PreferenceGroup) preference, title) != null) {
                return titled((PreferenceGroup) preference, title);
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
        assertTrue(skip.isChecked());
        skip.performClick();
        // as ScanManager reads it
        assertFalse(prefs.getBoolean("preferences_skip_system_apps", true));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PreferenceFragmentCompat notifications = open(NotificationPreferencesFragment.class);
        PreferenceGroup screen = notifications.getPreferenceScreen();
        CheckBoxPreference ads = titled(screen, "Ad networks");
        assertFalse(ads.isEnabled());
        titled(screen, "Scan new apps").performClick();
        assertTrue(ServiceLocator.get(LiveScannerEnabledCheck.class).isLiveScannerEnabled());

        ads.performClick();
        titled(screen, "No add-ons").performClick();
        titled(screen, "Display app name only").performClick();
        AddonPreferenceRepository filters = ServiceLocator.get(AddonPreferenceRepository.class);
        assertFalse(filters.isAddonTypeEnabled(new AddonPreference.AddonTypePreference(new AddonDefinition("ads", "Ad networks"))));
        assertTrue(filters.isAddonTypeEnabled(new AddonPreference.AddonTypePreference(new AddonDefinition("icon", "Icon ads"))));
        assertFalse(filters.isAddonTypeEnabled(AddonPreference.NoAddonsPreference.INSTANCE));
        assertFalse(prefs.getBoolean("livescanner_addon_category_ads", true));
        // as LiveScanNotifier reads it
        assertTrue(prefs.getBoolean(notifications.getString(R.string.PREF_SHOW_ALL_ADDONS), false));
    }

    @Test
    public void deniedNotificationPermissionTurnsTheScannerOff() throws InterruptedException {
        PreferenceGroup screen = open(NotificationPreferencesFragment.class).getPreferenceScreen();
        CheckBoxPreference scanNew = titled(screen, "Scan new apps");
        scanNew.performClick();
        assertTrue(scanNew.isChecked());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent request = app.getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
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
        assertFalse(scanNew.isEnabled());

        // "Not now" unchecks the switch
        clickInPrompt(master, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(master.isChecked());
        assertFalse(prefs.getBoolean("rated", true));
        // "Open store" opens the store page
        clickInPrompt(master, DialogInterface.BUTTON_NEUTRAL);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.talmetec.ixvezo",
                ((Intent) store.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        assertTrue(master.isChecked());

        // switching off turns the scanner off too
        assertTrue(scanNew.isEnabled());
        scanNew.performClick();
        master.performClick();
        assertFalse(scanNew.isChecked());
        assertFalse(ServiceLocator.get(LiveScannerEnabledCheck.class).isLiveScannerEnabled());

        // "Rated" keeps it on, and the prompt asks no more
        clickInPrompt(master, DialogInterface.BUTTON_POSITIVE);
        assertTrue(master.isChecked());
        assertTrue(prefs.getBoolean("rated", false));
        master.performClick();
        ShadowDialog.reset();
        master.performClick();
        assertTrue(master.isChecked());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Switches the box on, which shows the rating prompt, and clicks one of its buttons. */
    private static void clickInPrompt(CheckBoxPreference box, int button) {
        box.performClick();
        assertTrue(box.isChecked());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
