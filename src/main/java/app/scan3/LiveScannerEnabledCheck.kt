/*
 * Reads the live scanner on/off setting from shared preferences and treats a missing value as
 * disabled.
 */
package app.scan3

import android.content.Context
import android.content.SharedPreferences
import app.addons.DimenIds

class LiveScannerEnabledCheck(private val preferences: SharedPreferences, private val context: Context) {
	
	fun isLiveScannerEnabled(): Boolean {
		return preferences.getBoolean(context.getString(DimenIds.pref_key_live_scanner_enabled), false)
	}
}
