/*
 * Shows a scan result's addon and app counts together with a relative "scanned at" time, which a
 * coroutine on the main dispatcher refreshes every second. showResult fills in the texts and
 * starts that ticker; stopTicker and cancelTicker cancel it, and restartTickerIfNeeded restarts it
 * only after a result has been shown. The relative time comes from a PrettyTime instance that is
 * built the first time it is needed.
 */
package app.progress

import android.content.Context
import android.view.View
import android.widget.TextView
import app.addons.DimenIds
import app.addons.StringIds
import app.scan.ScanResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.ocpsoft.prettytime.PrettyTime
import org.ocpsoft.prettytime.units.JustNow
import org.ocpsoft.prettytime.units.Second

open class ScanStatusView(context: Context, root: View) : LoadingViewHolder(context.applicationContext, root) {
    private val _result: TextView = root.findViewById(DimenIds.resultText)
    private val _progress: TextView = root.findViewById(DimenIds.progressText)
    private val _scanedAt: TextView = root.findViewById(DimenIds.scannedAtText)
    private var _hasResult = false
    private var _scanResult: ScanResult? = null
    private val jobScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var tickerJob: Job? = null

    init {
        clearViews()
    }

    private fun updateElapsedTime() {
        if (prettyTime == null) {
            createPrettyTime()
        }
        // Needs _scanResult to be set; showResult sets it before it starts the ticker.
        _scanedAt.text = context.getString(StringIds.scannedAtPrefix) + prettyTime!!.format(_scanResult!!.scanDate.time)
    }

    open fun cancelTicker() {
        tickerJob?.cancel()
    }

    var prettyTime: PrettyTime? = null
        private set

    fun stopTicker() {
        tickerJob?.cancel()
    }

    fun restartTickerIfNeeded() {
        // Restarts only when no ticker exists or the last one has stopped, and a result has
        // already been shown.
        if (!(tickerJob?.isActive ?: false) && _hasResult) {
            startTicker()
        }
    }

    /**
     * JustNow covers up to 60000 ms and the Second unit is removed, so a scan 45 seconds ago reads
     * as just now and seconds never appear.
     */
    private fun createPrettyTime() {
        prettyTime = PrettyTime()
        val justNow = prettyTime!!.getUnit(
            JustNow::class.java
        )
        justNow.maxQuantity = 60000L
        val second = prettyTime!!.getUnit(
            Second::class.java
        )
        prettyTime!!.removeUnit(second)
    }

    open fun clearViews() {
        _result.text = ""
        _progress.text = ""
        _scanedAt.text = ""
    }

    open fun reset() {
        showContent()
    }

    fun showResult(result: ScanResult) {
        reset()
        _scanResult = result
        _result.text = "${result.addonCount()} ${context.getString(StringIds.resultLabel)}"
        _progress.text = "${result.appCount()} ${context.getString(StringIds.progressLabel)}"
        startTicker()
        // Set after the ticker starts; restartTickerIfNeeded relies on this flag.
        _hasResult = true
    }

    fun startTicker() {
        updateElapsedTime()
        tickerJob?.cancel()
        // Refresh the elapsed time once a second
        tickerJob = jobScope.launch() {
            while (true) {
                delay(1000)
                updateElapsedTime()
            }
        }
    }
}
