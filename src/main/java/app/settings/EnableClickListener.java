/*
 * Negative-button action for the rating dialog shown by ConfirmEnableListener: a click unchecks
 * the checkbox it was built with.
 */
package app.settings;

import android.content.DialogInterface;

import androidx.preference.CheckBoxPreference;

public final class EnableClickListener implements DialogInterface.OnClickListener {
    public final CheckBoxPreference checkBox;

    public EnableClickListener(CheckBoxPreference checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        ConfirmEnableListener.onNegativeClick(checkBox, dialog, id);
    }
}
