/*
 * Looks up an installed package's ApplicationInfo, with shared library files and metadata, and
 * turns any lookup exception into null.
 */
package app.scan3

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class AppInfoLookup(private val packageManager: PackageManager) {
	
	fun queryApplicationInfo(packageName: String): ApplicationInfo? {
		return try {
			packageManager.getApplicationInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES or PackageManager.GET_META_DATA)
		}
		catch (_: Exception) {
			null
		}
	}
}
