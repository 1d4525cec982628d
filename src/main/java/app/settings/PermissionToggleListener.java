/*
 * Handles the notification switch when confirmation is needed: turning it off also turns the
 * enable box off, and turning it on shows the rating dialog, whose negative button unchecks the
 * switch through DisableClickListener and onNegativeClick.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import app.billing.RatingPrompt;
import app.di.ServiceLocator;

public class PermissionToggleListener implements Preference.OnPreferenceChangeListener {
    public final CheckBoxPreference checkBox;
    public final Preference.OnPreferenceChangeListener onEnableChange;
    public final Context context;
    public final CheckBoxPreference chbPref;

    public PermissionToggleListener(
            CheckBoxPreference enableNotifications,
            Preference.OnPreferenceChangeListener onEnableChange,
            Context context,
            CheckBoxPreference chbPref
    ) {
        this.checkBox = enableNotifications;
        this.onEnableChange = onEnableChange;
        this.context = context;
        this.chbPref = chbPref;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enabled = ((Boolean) newValue).booleanValue();
        if (!enabled) {
            // setChecked does not call change listeners, so the enable box's listener is called by
            // hand to store false through NotificationSwitch.
            checkBox.setChecked(false);
            onEnableChange.onPreferenceChange(checkBox, false);
        } else {
            RatingPrompt ratingPrompt = ServiceLocator.get(RatingPrompt.class);
            DialogInterface.OnClickListener onNegativeClick = new DisableClickListener(chbPref);
            ratingPrompt.showRatingDialog(context, null, onNegativeClick);
        }
        // The switch always takes its new value; a negative click reverses an enable afterwards.
        return true;
    }

    /**
     * The dialog and button id are passed along but not read.
     */
    public static void onNegativeClick(
            final CheckBoxPreference chbPref,
            DialogInterface dialog,
            int id
    ) {
        uncheckPreference(chbPref, dialog, id);
    }

    public static void uncheckPreference(
            CheckBoxPreference chbPref,
            DialogInterface dialog,
            int id
    ) {
        chbPref.setChecked(false);
    }
}
