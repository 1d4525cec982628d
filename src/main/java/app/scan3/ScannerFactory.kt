package app.scan3

import android.content.Context
import app.progress.ScanLog

class ScannerFactory(private val context: Context) {
	
	/**
	 * Creates a new ScanLog on every call; instances are never shared.
	 */
	fun createScanner(): ScanLog {
		return ScanLog(context)
	}
}
