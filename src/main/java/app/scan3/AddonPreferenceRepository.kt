package app.scan3

import android.content.SharedPreferences
import android.content.res.Resources
import app.addons.AddonDefinition
import app.addons.DimenIds

class AddonPreferenceRepository(private val sharedPreferences: SharedPreferences, resources: Resources) {
	sealed interface AddonPreference {
		data object NoAddonsPreference : AddonPreference
		data class AddonTypePreference(val addonType: AddonDefinition) : AddonPreference
	}
	
	private val prefix = resources.getString(DimenIds.pref_key_live_scanner_addon_prefix)
	
	/**
	 * The key is the resource prefix plus the lowercased identifier, or "noaddons" for apps
	 * without addons.
	 */
	private fun buildPreferenceKey(type: AddonPreference): String {
		val key = when (type) {
			is AddonPreference.AddonTypePreference -> type.addonType.identifier.lowercase()
			is AddonPreference.NoAddonsPreference -> "noaddons"
		}
		return "$prefix$key"
	}
	
	/**
	 * Once a key is cached, later changes written straight to the preferences are not reread.
	 */
	private val cache: MutableMap<String, Boolean> = mutableMapOf()
	
	fun isAddonTypeEnabled(type: AddonPreference): Boolean {
		val key = buildPreferenceKey(type)
		return cache[key] ?: run {
			// Unset types default to enabled, and that default is persisted on first read.
			val result = sharedPreferences.getBoolean(key, true)
			setAddonTypeEnabled(type, result)
			result
		}
	}
	
	fun setAddonTypeEnabled(type: AddonPreference, enabled: Boolean) {
		val key = buildPreferenceKey(type)
		sharedPreferences.edit().putBoolean(key, enabled).apply()
		cache[key] = enabled
	}
}
