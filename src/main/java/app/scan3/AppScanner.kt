/*
 * Scans a list of installed apps by running a fixed chain of detectors over each one and
 * collecting the per-app entries into one sorted ScanResult. scan wraps scanInParallel with a
 * fresh scan log and a timing measurement. Inside, one async job per app runs on a dispatcher
 * capped at four threads. The jobs share the result object behind a mutex and a started-jobs
 * counter. They report through the events flow: Progress as each app starts, then Finished on
 * success or Cancelled on a caught failure.
 */
package app.scan3

import android.content.Context
import android.content.pm.ApplicationInfo
import app.addons.CrashReporter
import app.detector.AirPushDetector
import app.detector.AirPushMetaDetector
import app.detector.BackupKeyDetector
import app.detector.InstallerInfoCollector
import app.detector.LeadBoltDetector
import app.detector.LeadBoltReengagementDetector
import app.detector.LetangDetector
import app.detector.NativeLibScanner
import app.detector.PackageAddonMatcher
import app.detector.PackageScanner
import app.detector.PackageInfoCollector
import app.error.ScannerError
import app.logging.Logger
import app.progress.ScanLog
import app.scan.AddonEntry
import app.scan.ScanResult
import app.scan.ScanResult.ScanType
import app.scan.ScanResult.SortKey
import java.util.GregorianCalendar
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlin.time.measureTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AppScanner(
    private val context: Context,
    private val scanLogFactory: ScanLogFactory,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Events are published on events; the same flow is reused across runs, so its replayed value
     * may come from an earlier scan.
     */
    sealed interface ScanEvent {
        /**
         * Scan progress
         * @param current Number of apps whose scan has started
         * @param total Total number of apps in the scan
         * @param appName Currently scanned app name
         */
        data class Progress(val current: Int, val total: Int, val appName: String) : ScanEvent

        /**
         * Scan finished with the results
         */
        data class Finished(val scanResult: ScanResult) : ScanEvent

        /**
         * The scan was cancelled or failed
         */
        data object Cancelled : ScanEvent
    }

    /**
     * replay = 1 keeps the latest event, so a collector subscribing mid-scan or afterwards
     * immediately sees the current progress or the final outcome.
     */
    private val mutableEvents = MutableSharedFlow<ScanEvent>(replay = 1)
    val events: SharedFlow<ScanEvent> = mutableEvents.asSharedFlow()

    /**
     * Returns the outcome of scanInParallel unchanged; failures come back as a failure Result
     * rather than being thrown, so timing and finishScan still run. The duration is logged in
     * seconds, e.g. 2500 ms becomes 2.5s.
     */
    suspend fun scan(packages: List<ApplicationInfo>, scanType: ScanType): Result<ScanResult> {
        val scanLogger = scanLogFactory.createScanLog()
        val result: Result<ScanResult>
        val duration = measureTime {
            result = scanInParallel(packages, scanType, scanLogger)
        }
        val durationSec = duration.inWholeMilliseconds.toFloat() / 1000.0
        Logger.log("Scan duration: ${durationSec}s")
        scanLogger.logMessage("Duration: ${durationSec}s")
        scanLogger.finishScan()
        return result
    }

    private suspend fun scanInParallel(
            packages: List<ApplicationInfo>,
            scanType: ScanType,
            scanLogger: ScanLog,
    ): Result<ScanResult> {
        // Parallelism is the smaller of four and the core count: 8 cores give 4 concurrent app
        // jobs, and 2 cores give 2.
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        val desiredParallelism = min(4, availableProcessors)

        return withContext(dispatcher.limitedParallelism(desiredParallelism)) {
            try {
                // The jobs run in a scope of their own: a failing job cancels the others and is
                // thrown here, into the catch blocks below, instead of failing withContext.
                coroutineScope {
                    scanLogger.logStartingScan(packages.size)

                    val scanResultMutex = Mutex()

                    // Detectors run in this list order for every app, and all concurrent jobs
                    // share the same instances.
                    val detectorList = buildList<PackageScanner> {
                        add(PackageInfoCollector(context))
                        add(NativeLibScanner())
                        add(PackageAddonMatcher())
                        add(InstallerInfoCollector())
                        add(AirPushMetaDetector())
                        add(BackupKeyDetector())
                        add(LetangDetector())
                        add(LeadBoltDetector())
                        add(LeadBoltReengagementDetector())
                        add(AirPushDetector())
                    }

                    CrashReporter.setUser("App count", packages.size.toString())

                    val packageManager = context.packageManager
                    val scanResult = ScanResult(scanType)

                    // Incremented when a job starts, not when it ends, so Progress.current runs
                    // from 1 to total in start order.
                    val completedCount = AtomicInteger(0)

                    val jobs = ArrayList<Deferred<Unit>>(packages.size)

                    for (appInfo in packages) {
                        val newJob = async {
                            val entry = AddonEntry(appInfo, packageManager)
                            // emit a progress event
                            val current = completedCount.incrementAndGet()
                            val total = packages.size
                            val appName = entry.name
                            // tryEmit does not suspend and its result is ignored, so a Progress
                            // can be skipped if a collector lags, unlike the suspending emit used
                            // for the final events.
                            mutableEvents.tryEmit(ScanEvent.Progress(current, total, appName))

                            scanLogger.logStartScanning(
                                packageName = entry.packageName,
                                appLabel = entry.name
                            )

                            for (d in detectorList) {
                                try {
                                    d.scan(
                                        addonEntry = entry,
                                        appInfo = appInfo,
                                        packageManager = packageManager
                                    )
                                } catch (e: OutOfMemoryError) {
                                    // An OutOfMemoryError is not an Exception, so it also passes
                                    // the outer catch blocks: scan then throws instead of
                                    // returning a failure, and neither a Cancelled event nor the
                                    // duration log is produced.
                                    throw e
                                } catch (e: Exception) {
                                    // a failing detector does not stop the scan of this app
                                }
                            }

                            // Runs after every detector has contributed, so duplicates added by
                            // any of them are removed before the entry is stored.
                            entry.dropDuplicateAddons()

                            entry.setDetectionDate(GregorianCalendar())

                            // Jobs may run on up to four threads at once, so the lock serialises
                            // additions to the shared ScanResult.
                            scanResultMutex.withLock {
                                scanResult.add(entry)
                            }
                            scanLogger.logFinishedScanning(
                                packageName = entry.packageName,
                                appLabel = entry.name
                            )
                        }
                        jobs.add(newJob)
                    }

                    // Waits for every job; if one fails, the scope cancels the rest and the
                    // failure surfaces in the catch blocks.
                    awaitAll(*jobs.toTypedArray())

                    // Sorting waits until all jobs are done because entries were added in
                    // completion order, which varies between runs.
                    scanResult.sortBy(SortKey.AppName)
                    scanResult.setCompletedAt(GregorianCalendar())

                    Logger.log("Detected ${scanResult.addonCount()} addons in ${scanResult.appCount()} apps")
                    mutableEvents.emit(ScanEvent.Finished(scanResult))
                    Result.Success(scanResult)
                }
            } catch (ex: CancellationException) {
                // Cancellation of the caller or of a job is reported as ScannerError.Cancelled,
                // and any other exception becomes an ExceptionError carrying the cause; both are
                // signalled as Cancelled on the flow.
                mutableEvents.emit(ScanEvent.Cancelled)

                ScannerError.Cancelled.toFailure()
            } catch (ex: Exception) {
                mutableEvents.emit(ScanEvent.Cancelled)

                ScannerError.ExceptionError(ex).toFailure()
            }
        }
    }
}
