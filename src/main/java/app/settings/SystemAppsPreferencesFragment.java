/*
 * Shows the system-apps settings from XML, sets the skip checkbox from shared preferences, then
 * appends the notification sections built by NotificationPreferencesFragment on the same screen.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceScreen;

import com.talmetec.ixvezo.ui.Dashboard;

import app.addons.PluralIds;
import preference.ui.BasePreferenceFragment;

public class SystemAppsPreferencesFragment extends BasePreferenceFragment {

    public CheckBoxPreference skipSystemAppsPref;

    @Override
    public void onCreateRootPreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(PluralIds.system_apps_preferences);
        final PreferenceScreen prefScreen = getPreferenceScreen();
        final SharedPreferences sharedPreferences = prefScreen.getSharedPreferences();
        // The key must match the one read in loadSkipSystemAppsState.
        skipSystemAppsPref = (CheckBoxPreference) prefScreen.findPreference("preferences_skip_system_apps");
        loadSkipSystemAppsState(sharedPreferences);
        addNotificationSection(prefScreen);
    }

    public final void addNotificationSection(PreferenceScreen screen) {
        Context context = getContext();
        // While the feature is locked, the switch gets PermissionToggleListener and the enable box
        // depends on it; unlocked, it gets ConfirmEnableListener.
        final boolean confirmBeforeEnable = !Dashboard.isFeatureUnlocked();
        NotificationPreferencesFragment.addNotificationPreferences(context, screen, confirmBeforeEnable);
    }

    public final void loadSkipSystemAppsState(final SharedPreferences sharedPreferences) {
        // An unset key counts as skip, so system apps are skipped by default.
        boolean defaultValue = true;
        boolean skip = sharedPreferences.getBoolean("preferences_skip_system_apps", defaultValue);
        skipSystemAppsPref.setChecked(skip);
    }
}
