/*
 * Writes the flag into the default shared preferences, under the key named by a string resource;
 * apply() updates memory at once and saves to disk in the background.
 */
package app.alerts;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.addons.DimenIds;

/**
 * The live scanner's notifications on/off: stored under the setting that the live scanner reads
 * (LiveScannerEnabledCheck).
 */
public final class NotificationSwitch {

    public static void setEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(DimenIds.pref_key_live_scanner_enabled), enabled)
                .apply();
    }
}
