/*
 * Guards a checkbox when notifications need no permission step: checking it shows the rating
 * dialog, whose negative button unchecks the box again through EnableClickListener and
 * onNegativeClick; unchecking shows nothing.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import app.billing.RatingPrompt;
import app.di.ServiceLocator;

public class ConfirmEnableListener implements Preference.OnPreferenceChangeListener {
    public final Context context;
    public final CheckBoxPreference checkBox;

    public ConfirmEnableListener(Context context, CheckBoxPreference checkBox) {
        this.context = context;
        this.checkBox = checkBox;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enabled = ((Boolean) newValue).booleanValue();
        if (enabled) {
            RatingPrompt ratingPrompt = ServiceLocator.get(RatingPrompt.class);
            DialogInterface.OnClickListener onNegativeClick = new EnableClickListener(checkBox);
            ratingPrompt.showRatingDialog(context, null, onNegativeClick);
        }
        // The change is always accepted; declining the dialog later reverses it with
        // setChecked(false).
        return true;
    }

    /**
     * Called from EnableClickListener; the dialog and button id are passed along but not read.
     */
    public static void onNegativeClick(
            final CheckBoxPreference chbPref,
            DialogInterface dialog,
            int id
    ) {
        uncheckPreference(chbPref, dialog, id);
    }

    private static void uncheckPreference(
            CheckBoxPreference chbPref,
            DialogInterface dialog,
            int id
    ) {
        chbPref.setChecked(false);
    }
}
