/*
 * Drains stored live-scan entries. Any fetched entries are scheduled for upload, then storage is
 * cleared and the widget refreshed.
 */
package app.scan3

import android.content.Context
import app.store.DataRepository
import app.upload.LiveScanUploadScheduler
import com.talmetec.ixvezo.widget.LiveScannerWidget
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LiveScanUploader(

    private val context: Context,

    private val repository: DataRepository,

    private val coroutineBasedLiveScanUploadScheduler: LiveScanUploadScheduler
) {

    /**
     * This lock stops a second call from fetching the same entries before the first call clears
     * them.
     */
    private val mutex = Mutex()

    suspend fun uploadPendingAndRefresh() = mutex.withLock {

        val entries = repository.fetchData()

        if (!entries.isEmpty()) {
            coroutineBasedLiveScanUploadScheduler.schedule(entries, true, false)
        }

        repository.clearData()

        LiveScannerWidget.updateWidget(context, false)
    }
}
