/*
 * Builds the notification settings in code, either on its own empty screen or appended to another
 * screen by SystemAppsPreferencesFragment. An enable checkbox stores its state through
 * NotificationSwitch, asking for the notification permission first on API 33 and up; a switch
 * found by key on the same screen gets a rating-dialog listener chosen by confirmEnable. A display
 * section then lists one checkbox per addon type, a fixed "NoAddons" entry first, whose changes
 * reach AddonPreferenceRepository through AddonToggleListener and the static toggle methods.
 */
package app.settings;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;

import app.addons.AddonDefinition;
import app.addons.AddonsRepository;
import app.addons.AttrIds;
import app.addons.DimenIds;
import app.alerts.NotificationSwitch;
import app.di.ServiceLocator;
import app.scan3.AddonPreferenceRepository;
import preference.ui.BasePreferenceFragment;

import java.util.ArrayList;
import java.util.List;

public class NotificationPreferencesFragment extends BasePreferenceFragment {

    public static boolean handleAddonToggle(
            AddonPreferenceRepository settings,
            AddonPreferenceRepository.AddonPreference target,
            Preference preference,
            Object newValue
    ) {
        return applyAddonToggle(settings, target, preference, newValue);
    }

    /**
     * confirmEnable picks how the switch found under notificationSwitchKey is handled: true makes
     * the enable box depend on it and binds PermissionToggleListener, false binds
     * ConfirmEnableListener; a screen without that key gets neither.
     */
    public static void addNotificationPreferences(final Context context, PreferenceScreen screen, boolean confirmEnable) {
        final PreferenceCategory notificationSection = new PreferenceCategory(context);
        notificationSection.setTitle(context.getString(DimenIds.notificationSectionTitle));
        // The category joins the screen before it gets children, since androidx preference groups
        // need a preference manager when entries are added to them.
        screen.addPreference(notificationSection);
        CheckBoxPreference enableNotifications = new CheckBoxPreference(context);
        enableNotifications.setKey(context.getString(DimenIds.notificationEnabledKey));
        enableNotifications.setTitle(context.getString(DimenIds.notificationEnabledTitle));
        enableNotifications.setSummary(context.getString(DimenIds.notificationEnabledSummary));

        // Keeps a second permission request from starting while one is pending
        final boolean[] requestPending = {false};
        final Preference.OnPreferenceChangeListener onEnableChange = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean enabled = ((Boolean) newValue).booleanValue();

                // Only enabling on API 33 or later with no request pending asks for
                // POST_NOTIFICATIONS; disabling, older systems and an enable made while a request
                // is pending store the value directly.
                if (Build.VERSION.SDK_INT >= 33 && enabled && !requestPending[0]) {
                    requestPending[0] = true;
                    Dexter.withContext(context)
                            .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                            .withListener(new BasePermissionListener() {
                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    // The box was already accepted as checked, so a denial
                                    // unchecks it by hand and stores false.
                                    NotificationSwitch.setEnabled(context, false);
                                    enableNotifications.setChecked(false);
                                    requestPending[0] = false;
                                }

                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    // Only reached for an enable, so this stores true.
                                    NotificationSwitch.setEnabled(context, enabled);
                                    requestPending[0] = false;
                                }
                            }).onSameThread().check();
                } else {
                    NotificationSwitch.setEnabled(context, enabled);
                }

                // The box takes the new value at once, before any permission answer arrives.
                return true;
            }
        };

        enableNotifications.setOnPreferenceChangeListener(onEnableChange);
        enableNotifications.setDefaultValue(false);
        notificationSection.addPreference(enableNotifications);

        if (confirmEnable) {
            String switchKey = context.getString(DimenIds.notificationSwitchKey);
            // With confirmEnable the enable box is disabled while the switch is unchecked.
            enableNotifications.setDependency(switchKey);
            CheckBoxPreference chbPref = (CheckBoxPreference) screen.findPreference(switchKey);
            if (chbPref != null) {
                chbPref.setOnPreferenceChangeListener(new PermissionToggleListener(
                    enableNotifications, onEnableChange, context, chbPref));
            }
        } else {
            String switchKey = context.getString(DimenIds.notificationSwitchKey);
            CheckBoxPreference enableAlways = (CheckBoxPreference) screen.findPreference(switchKey);
            if (enableAlways != null) {
                enableAlways.setOnPreferenceChangeListener(new ConfirmEnableListener(context, enableAlways));
            }
        }

        PreferenceCategory displaySection = new PreferenceCategory(context);
        // setTitle here takes the string resource id directly.
        displaySection.setTitle(DimenIds.notificationDisplaySectionTitle);
        screen.addPreference(displaySection);
        ArrayList<AddonDefinition> addons = new ArrayList<>();
        String noAddonsName = "NoAddons";
        // addonNames and addonTitles are matched by position; addonNames must contain "NoAddons",
        // or index stays -1 and the title lookup throws.
        int index = -1;
        String[] addonNames = context.getResources().getStringArray(AttrIds.addonNames);
        for (int i = 0; i < addonNames.length; ++i) {
            if (addonNames[i].equals(noAddonsName)) {
                index = i;
                break;
            }
        }
        String noAddonsTitle = context.getResources().getStringArray(AttrIds.addonTitles)[index];
        // The NoAddons entry is listed first, followed by the repository's sorted definitions.
        addons.add(new AddonDefinition(noAddonsName, noAddonsTitle));

        AddonsRepository repository = ServiceLocator.get(AddonsRepository.class);
        AddonPreferenceRepository notificationSettings = ServiceLocator.get(AddonPreferenceRepository.class);

        List<AddonDefinition> sortedDefinitions = repository.getSortedDefinitions(context);
        for (AddonDefinition addon : sortedDefinitions) {
            addons.add(addon);
        }

        for (AddonDefinition addon : addons) {
            String addonName = addon.getIdentifier();
            AddonPreferenceRepository.AddonPreference typePreference;
            // A definition named "NoAddons" maps to the shared NoAddonsPreference instance; every
            // other name gets its own AddonTypePreference.
            if (addonName.equals("NoAddons"))
                typePreference = AddonPreferenceRepository.AddonPreference.NoAddonsPreference.INSTANCE;
            else
                typePreference = new AddonPreferenceRepository.AddonPreference.AddonTypePreference(addon);

            CheckBoxPreference addonPref = new CheckBoxPreference(context);
            // The box starts from the repository's stored state and writes back through
            // AddonToggleListener, since it has no key of its own.
            addonPref.setDefaultValue(notificationSettings.isAddonTypeEnabled(typePreference));
            addonPref.setOnPreferenceChangeListener(new AddonToggleListener(notificationSettings, typePreference));
            addonPref.setTitle(addon.getLabel());

            displaySection.addPreference(addonPref);
            // Each addon box, like the app-name-only box below, is disabled while the enable box
            // is unchecked.
            addonPref.setDependency(context.getString(DimenIds.notificationEnabledKey));
        }

        CheckBoxPreference displayAppNameOnly = new CheckBoxPreference(context);
        displayAppNameOnly.setKey(context.getString(DimenIds.appNameOnlyKey));
        displayAppNameOnly.setTitle("Display app name only");
        displayAppNameOnly.setSummary("Do not list detected addons in the notification, useful for a quick overview of updated apps");
        displayAppNameOnly.setDefaultValue(false);
        displaySection.addPreference(displayAppNameOnly);
        displayAppNameOnly.setDependency(context.getString(DimenIds.notificationEnabledKey));

    }

    /**
     * newValue must be the Boolean a checkbox passes; returning true lets the box show the new
     * state.
     */
    public static boolean applyAddonToggle(
            AddonPreferenceRepository settings,
            AddonPreferenceRepository.AddonPreference target,
            Preference preference,
            Object newValue
    ) {
        boolean enabled = ((Boolean) newValue).booleanValue();
        settings.setAddonTypeEnabled(target, enabled);
        return true;
    }

    @Override
    public void onCreateRootPreferences(Bundle savedInstanceState, String rootKey) {
        // The screen is created empty and filled in code; false means any switch found gets
        // ConfirmEnableListener.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getContext());
        setPreferenceScreen(screen);
        Context context = getContext();
        addNotificationPreferences(context, screen, false);
    }
}
