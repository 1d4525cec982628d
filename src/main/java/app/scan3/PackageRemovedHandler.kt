package app.scan3

import app.progress.ViewController

class PackageRemovedHandler(

    private val scanManager: ViewController,

    private val removeAppFromLiveScanResult: LiveScanResultRemover
) {

    fun onPackageRemoved(packageName: String) {

        // The stored result is removed before the package name is shown as the message.
        removeAppFromLiveScanResult.removePackage(packageName)

        scanManager.setMessage(packageName)
    }
}
