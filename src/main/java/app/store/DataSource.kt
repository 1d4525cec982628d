/*
 * Both calls suspend; saveAll takes the full list to keep.
 */
package app.store

import app.scan.AddonEntry

/**
 * Where the live-scan results are kept.
 */
interface DataSource {
    suspend fun loadAll(): List<AddonEntry>

    suspend fun saveAll(entries: List<AddonEntry>)
}
