/*
 * Decides whether a scan result warrants a notification and which of its detected addons to show.
 * The decision uses per-category toggles held by AddonPreferenceRepository and a notify-all
 * setting. shouldNotify checks, in order, the already-notified flag, the notify-all setting, and
 * then either the no-addons toggle or the per-category filter.
 */
package app.scan3

import android.content.Context
import android.content.SharedPreferences
import app.addons.AddonPackage
import app.addons.DimenIds
import app.logging.Logger
import app.scan.AddonEntry

class NotificationGate(private val context: Context, private val sharedPreferences: SharedPreferences, private val liveScannerAddonPrefRepository: AddonPreferenceRepository) {
	
	fun filterNotifiableAddons(appResult: AddonEntry): List<AddonPackage> {
		
		val grouped = appResult.detectedAddons.groupBy { it.category }
		// Each distinct category is checked once, so three addons in two categories need only two
		// preference lookups. The output follows category grouping order, not the original addon
		// order.
		val enabled = grouped.keys.filter { category -> liveScannerAddonPrefRepository.isAddonTypeEnabled(AddonPreferenceRepository.AddonPreference.AddonTypePreference(category)) }
		val finalAddons = mutableListOf<AddonPackage>()
		enabled.forEach { key ->
			val addons = grouped[key]!!
			finalAddons += addons
		}
		return finalAddons
	}
	
	fun shouldNotify(appResult: AddonEntry): Boolean {
		if (appResult.isNotified) {
			Logger.debug("${appResult.packageName} already shown in notif, so skipping")
			return false
		}
		else {
			// Notify-all overrides every per-category toggle but not the already-notified check
			// above.
			if (sharedPreferences.getBoolean(context.getString(DimenIds.pref_key_live_scanner_notify_all), false)) {
				return true
			}
			
			//app has no addons, and noaddon notifs are enabled
			return if (appResult.detectedAddons.isEmpty()) {
				liveScannerAddonPrefRepository.isAddonTypeEnabled(AddonPreferenceRepository.AddonPreference.NoAddonsPreference)
			}
			else {
				//app has some addons, and at least one of them is enabled
				filterNotifiableAddons(appResult).isNotEmpty()
			}
		}
	}
}
