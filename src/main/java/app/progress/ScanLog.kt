/*
 * Collects scan progress messages in memory, echoing each one to Logger, and writes them to a text
 * file in the app's files directory when finishScan runs. The constructor deletes any earlier
 * file, so the file holds only what this instance has logged. Each logging method locks on the
 * instance, and finishScan writes the file while still holding that lock.
 */
package app.progress

import android.content.Context
import app.logging.Logger
import java.io.File

class ScanLog(context: Context) {
    private var logFile: File? = logFileIn(context)
    private val lines = ArrayList<String>()
    companion object {
        private val LOG_FILE_NAME = "scanlog.txt"

        @JvmStatic
        fun logFileIn(context: Context) = File(context.filesDir, LOG_FILE_NAME)
    }
    init {
        // Removes the previous run's log on construction, so the file exists again only after a
        // flush.
        logFile!!.delete()
    }

    fun logStartScanning(packageName: String, appLabel: String?) {
        synchronized(this) {
            "Start scanning: ${appLabel ?: '?'} ($packageName)".apply {
                lines.add(this)
                Logger.log(this)
            }
        }
    }

    fun logFinishedScanning(packageName: String?, appLabel: String?) {
        synchronized(this) {
            "Finished scanning: ${appLabel ?: '?'}".apply {
                lines.add(this)
                Logger.log(this)
            }
        }
    }

    fun finishScan() {
        synchronized(this) {
            lines.add("\nFinished scan")
            Logger.log("\nFinished scan")
            flushToFile()
        }
    }

    fun logMessage(message: String) {
        synchronized(this) {
            lines.add(message)
            Logger.log(message)
        }
    }

    fun logStartingScan(total: Int) {
        synchronized(this) {
            "\nStarting scan for $total apps\n".apply {
                lines.add(this)
                Logger.log(this)
            }
        }
    }

    fun flushToFile() {
        // Overwrites the whole file with the buffer joined by newlines; entries that carry their
        // own "\n" produce blank lines in the file.
        logFile?.writeText(lines.joinToString(separator = "\n"))
    }
}
