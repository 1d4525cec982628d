/*
 * Starts a scan without suspending the caller and delivers its single result to a
 * ProgressListener.
 */
package app.scan3

import android.content.pm.ApplicationInfo
import app.progress.ProgressListener
import app.scan.ScanResult.ScanType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScanLauncher(
    private val performScan: AppScanner,
    private val applicationScope: CoroutineScope
) {

    fun startScan(
        packages: List<ApplicationInfo>,
        scanType: ScanType,
        callback: ProgressListener,
    ) {
        // The scan runs in the application-wide scope, so it continues after the caller returns;
        // its result, converted with toKotlinResult, reaches onItem in that scope's context.
        applicationScope.launch {
            val result = performScan.scan(packages, scanType)
            callback.onItem(result.toKotlinResult())
        }
    }
}
