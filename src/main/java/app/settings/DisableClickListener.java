/*
 * Negative-button action for the rating dialog shown by PermissionToggleListener: a click unchecks
 * the notification switch it holds.
 */
package app.settings;

import android.content.DialogInterface;

import androidx.preference.CheckBoxPreference;

public final class DisableClickListener implements DialogInterface.OnClickListener {
    public final CheckBoxPreference checkBox;

    public DisableClickListener(CheckBoxPreference checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        PermissionToggleListener.onNegativeClick(checkBox, dialog, id);
    }
}
