/*
 * Keeps a dependent check box from staying on when the setting it hangs on is switched off;
 * switching the setting back on leaves the dependent unchecked until the user sets it again.
 */
package com.talmetec.ixvezo.ui;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * On the setting that another one depends on: turning it off turns the dependent one off too, so
 * that a greyed-out dependent setting is not left on.
 */
public class DependencyChangeListener implements Preference.OnPreferenceChangeListener {
    private final CheckBoxPreference dependent;

    public DependencyChangeListener(CheckBoxPreference dependent) {
        this.dependent = dependent;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean: another type throws ClassCastException and null fails on
        // unboxing.
        if (!(Boolean) newValue) {
            dependent.setChecked(false);
        }
        // Returning true lets the change be stored.
        return true;
    }
}
