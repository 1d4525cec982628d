/*
 * Builds scan logs bound to the Context given at construction.
 */
package app.scan3

import android.content.Context
import app.progress.ScanLog

class ScanLogFactory(private val context: Context) {
	
	/**
	 * Creates a new ScanLog on every call; instances are never shared.
	 */
	fun createScanLog(): ScanLog {
		return ScanLog(context)
	}
}
