/*
 * Deletes one package's stored live-scan result, then refreshes the widget. Synchronizing on the
 * instance with runBlocking makes concurrent calls run one at a time and block their callers.
 */
package app.scan3

import android.content.Context
import app.store.DataRepository
import com.talmetec.ixvezo.widget.LiveScannerWidget
import kotlinx.coroutines.runBlocking

class LiveScanResultRemover(

    private val context: Context,

    private val repository: DataRepository
) {

    fun removePackage(packageName: String) = synchronized(this) {

        runBlocking {
            repository.removeByPackageName(packageName)
        }

        LiveScannerWidget.updateWidget(context, false)
    }
}
