/*
 * Reads and rewrites one JSON file in the app's private files directory. Nothing here switches
 * threads, so the file I/O runs in the caller's coroutine context.
 */
package app.store

import android.content.Context
import app.billing.ScanResultJson
import app.scan.AddonEntry
import java.io.File

/**
 * Keeps the live-scan results as JSON in the app's files, with their upload and notify flags.
 */
class LiveScanResultsDataSource(
    context: Context,
    private val json: ScanResultJson,
) : DataSource {
    private val file = File(context.filesDir, "livescan_results.json")

    @Suppress("UNCHECKED_CAST")
    override suspend fun loadAll(): List<AddonEntry> =
        if (file.exists()) json.parseScanResults(file.readText(), null) as List<AddonEntry> else emptyList()

    override suspend fun saveAll(entries: List<AddonEntry>) {
        // Each save replaces the whole file with the given list.
        file.writeText(json.toJsonString(ArrayList(entries), false, false))
    }
}
