/*
 * All messages share one tag: log writes at info level, debug at debug level, and error logs the
 * throwable's text together with its stack trace.
 */
package app.logging

import android.util.Log

/**
 * The scanner's log, written to the Android log.
 */
object Logger {
    private const val TAG = "IxveZo"

    @JvmStatic
    val instance: Logger
        get() = this

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun error(e: Throwable) {
        Log.e(TAG, e.toString(), e)
    }
}
