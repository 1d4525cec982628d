/*
 * Scans one installed package on demand, passing gates in order: the live scanner setting must be
 * on, the package must resolve to ApplicationInfo, and addons must load, with a definitions update
 * tried when they don't. A failed gate returns its own ScannerError. Otherwise the package is
 * scanned as a one-element list with the Livescan type.
 */
package app.scan3

import app.addons.AddonsRepository
import app.error.ScannerError
import app.logging.Logger
import app.scan.ScanResult
import kotlinx.coroutines.runBlocking

class LiveScanner(
	private val isLiveScannerEnabled: LiveScannerEnabledCheck,
	private val applicationInfoProvider: AppInfoLookup,
	private val definitionsUpdater: DefinitionsUpdater,
	private val scanPerformer: AppScanner,
	private val addonManager: AddonsRepository,
)
{
	
	suspend fun scanPackage(packageName: String): Outcome<ScanResult> {
		if (!isLiveScannerEnabled.isLiveScannerEnabled()) {
			Logger.debug("Livescanner is disabled")
			return Result.Failure(ScannerError.LiveScannerNotEnabled)
		}
		
		val ai = applicationInfoProvider.queryApplicationInfo(packageName)
		if (ai == null) {
			return Result.Failure(ScannerError.ApplicationNotFound(packageName))
		}
		
		// When the load fails, a definitions update is run instead. Only a failed update aborts,
		// and the load is not tried again afterwards.
		if (!addonManager.load(false)) {
			val definitionsUpdateResult = definitionsUpdater.updateDefinitions()
			if (definitionsUpdateResult is Result.Failure) {
				return ScannerError.DefinitionsError.toFailure()
			}
		}
		
		val apps = listOf(ai)
		return scanPerformer.scan(apps, ScanResult.ScanType.Livescan)
	}
	
	/**
	 * Blocks the calling thread until the suspending scan finishes, then hands back the unwrapped
	 * outcome.
	 */
	fun scanPackageSync(packageName: String): ScanResult {
		return runBlocking {
			scanPackage(packageName).unwrap()
		}
	}
}
