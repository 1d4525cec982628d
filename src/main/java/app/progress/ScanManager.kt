/*
 * Coordinates definition loading and app scanning for one view, and keeps the latest scan result.
 * loadDefinitions shows a loading state, then runs the definitions update on the application scope
 * and hands the outcome to finishLoading, which tells the callback whether definitions exist.
 * startScan lists installed apps, runs AppScanner in an IO coroutine, and collects its events to
 * drive the progress view; on Finished it stores and shows the result. attachView must run before
 * loadDefinitions, startScan or showLastResult, because they read the lateinit dataDisplay.
 * removePackage drops an app from the stored result and notifies the registered listeners.
 */
package app.progress

import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import app.addons.AddonsRepository
import app.addons.StringIds
import app.logging.Logger
import app.packages.PackageLister
import app.scan.ScanResult
import app.scan3.AppScanner
import app.scan3.DefinitionsUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

class ScanManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val updateDefinitions: DefinitionsUpdater,
    private val addonManager: AddonsRepository
) : ViewController, KoinComponent {
    private lateinit var dataDisplay: View
    private var scanJob: Job? = null
    private var loadingDefinitions = false
    private var resultView: ScanStatusView? = null
    private var lastResult: ScanResult? = null

    override fun start() {
        resultView?.restartTickerIfNeeded()
    }

    override fun loadDefinitions(callback: ProgressCallback, loadUpdatedLibraries: Boolean) {
        val progress = ProgressViewHolder(context, dataDisplay)
        // Stays true until finishLoading sees a definitions version above zero.
        loadingDefinitions = true
        progress.setIndeterminate(true)
        progress.setTitle(context.getString(StringIds.loadingTitle))
        progress.showLoadingState()
        addonManager.loadFromFile()
        applicationScope.launch {
            // A failed update only leads to a toast in finishLoading; a definitions version above
            // zero from earlier still counts as loaded.
            val loaded = updateDefinitions.updateDefinitions().isSuccess()
            finishLoading(loaded, callback)
        }
    }

    override fun cancelScan() {
        scanJob?.cancel()
    }

    /**
     * False when no scan was ever started, because scanJob is still null.
     */
    override fun isScanning() = scanJob?.isActive == true

    companion object {
        // Shared by all instances; held weakly so listeners can be collected
        private var listeners: MutableList<WeakReference<ScanResultListener>> = ArrayList()
    }

    override fun addScanResultListener(listener: ScanResultListener) {
        synchronized(this) {
            listeners.add(WeakReference(listener))
        }
    }

    override fun isLoadingDefinitions() = loadingDefinitions

    /**
     * Matches the package name ignoring case and removes only the first match; with no result, no
     * app list or no match, listeners are not called.
     */
    override fun removePackage(packageName: String) {
        synchronized(this@ScanManager) {

            lastResult?.let { result ->
                result.apps?.let { apps ->
                    val model = apps.firstOrNull {
                        it.packageName.equals(packageName, true)
                    }
                    if (model != null) {
                        apps.remove(model)
                        val weakRefs =
                            listeners.filter { it.get() != null }
                        val listeners = weakRefs.mapNotNull { it.get() }
                        listeners.forEach {
                            Logger.log(
                                "Sending scanResultChanged($packageName) to ${it.javaClass.simpleName}"
                            )
                            // An exception from one listener is swallowed so the remaining
                            // listeners are still notified.
                            runCatching {
                                it.onScanResultChanged(
                                    packageName
                                )
                            }
                        }
                        ScanManager.listeners = weakRefs.toMutableList()
                    }
                }
            }
        }
    }

    override fun clearLastResult() {
        lastResult = null
    }

    override fun startScan(callback: ProgressCallback) {
        val progress = ProgressViewHolder(context, dataDisplay)
        // Cancels any running scan before a new one starts.
        cancelScan()
        progress.showLoadingState()
        // System apps are skipped unless the preference has been set to false.
        val skipSystem = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
            "preferences_skip_system_apps", true
        )
        val packageLister = PackageLister(context.packageManager)
        val installed = packageLister.installed(skipSystem)
        val appScanner: AppScanner by inject()

        applicationScope.launch {
            // The scan runs in its own IO scope; this job is what cancelScan, isScanning and
            // finish act on.
            scanJob = CoroutineScope(Dispatchers.IO).launch {
                appScanner.scan(installed!!.toList(), ScanResult.ScanType.Normal)
            }
            // Collection runs until Finished or Cancelled cancels this coroutine; cancelling is
            // what ends the collect call.
            appScanner.events.collect { event ->
                when (event) {
                    is AppScanner.ScanEvent.Progress -> {
                        progress.setMax(event.total)
                        progress.setProgress(event.current)
                        progress.setTitle(event.appName)
                    }

                    is AppScanner.ScanEvent.Finished -> {
                        // Stored before showLastResult(), which shows it.
                        lastResult = event.scanResult
                        progress.release()
                        showLastResult()
                        callback.onScanFinished()
                        this.cancel()
                    }

                    AppScanner.ScanEvent.Cancelled -> {
                        this.cancel()
                    }
                }
            }
        }
    }

    override fun attachView(dataDisplay: View) {
        this.dataDisplay = dataDisplay
        resultView = ScanStatusView(context, dataDisplay)
    }

    override fun hasResult() = lastResult != null

    /**
     * Cancels the old view's ticker before replacing it, so only the new view keeps refreshing the
     * elapsed time.
     */
    override fun showLastResult() {
        lastResult?.let {
            resultView?.cancelTicker()
            resultView = ScanStatusView(context, dataDisplay)
            resultView!!.showResult(it)
        }
    }

    override fun finish() {
        scanJob?.cancel()
        resultView?.stopTicker()
    }

    override fun getModel() = lastResult

    private fun finishLoading(loaded: Boolean, callback: ProgressCallback) {
        // The stats view is shown whether or not the update succeeded.
        StatsViewHolder(context, dataDisplay).show()
        if (!loaded) {
            Toast.makeText(context, StringIds.updateFailed, Toast.LENGTH_SHORT).show()
        }
        // A version above zero means definitions are available; otherwise onNoDefinitions runs and
        // loadingDefinitions stays true.
        if (addonManager.getDefinitionsVersion() > 0) {
            loadingDefinitions = false
            callback.onDefinitionsLoaded()
            if (lastResult != null) {
                showLastResult()
                callback.onScanFinished()
            }
        } else {
            callback.onNoDefinitions()
        }
    }
}
