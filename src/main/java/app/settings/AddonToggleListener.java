/*
 * Change listener for one addon checkbox: it hands each new value and its addon preference to
 * NotificationPreferencesFragment, which stores the choice in the repository and accepts the
 * change.
 */
package app.settings;

import androidx.preference.Preference;

import app.scan3.AddonPreferenceRepository;

public final class AddonToggleListener implements Preference.OnPreferenceChangeListener {
    public final AddonPreferenceRepository settings;
    public final AddonPreferenceRepository.AddonPreference target;

    public AddonToggleListener(AddonPreferenceRepository settings, AddonPreferenceRepository.AddonPreference target) {
        this.settings = settings;
        this.target = target;
    }

    @Override
    public final boolean onPreferenceChange(
            Preference preference, Object newValue
    ) {
        return NotificationPreferencesFragment.handleAddonToggle(settings, target, preference, newValue);
    }
}
