package app.scan3

import app.progress.ViewController

class PackageRemovedHandler(

    private val scanManager: ViewController,

    private val removeAppFromLiveScanResult: LiveScanResultRemover
) {

    fun onPackageRemoved(packageName: String) {

        // The stored live-scan result is removed before the app leaves the last scan result.
        removeAppFromLiveScanResult.removePackage(packageName)

        scanManager.removePackage(packageName)
    }
}
