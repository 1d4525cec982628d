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
	 * A change written straight to the preferences, as the older settings screens do, drops the
	 * cached values, so the next read rereads them.
	 */
	private val cache: MutableMap<String, Boolean> = mutableMapOf()
	
	// Held here, because the preferences keep their listeners only weakly.
	private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> cache.clear() }
	
	init {
		sharedPreferences.registerOnSharedPreferenceChangeListener(changeListener)
	}
	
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
