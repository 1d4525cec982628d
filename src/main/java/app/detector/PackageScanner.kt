/*
 * Implementations write their findings into the given entry instead of returning them;
 * NativeLibScanner is one of them.
 */
package app.detector

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.scan.AddonEntry

/**
 * One step of an app's scan: collects from the app into its entry, or adds the add-ons it finds.
 */
interface PackageScanner {
    fun scan(addonEntry: AddonEntry, appInfo: ApplicationInfo, packageManager: PackageManager)
}
