/*
 * Caches a wrapped DataSource's entries in memory: the first load reads through, later loads reuse
 * the cache, and saves overwrite both.
 */
package app.store

import app.scan.AddonEntry
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CachedDataSource(
    private val source: DataSource
) : DataSource {
    private var cache: Set<AddonEntry>? = null
    private val mutex = Mutex()

    override suspend fun loadAll(): List<AddonEntry> = mutex.withLock {
        if (cache == null) {
            // toSet drops duplicates, so a stored [A, A, B] loads back as [A, B].
            cache = source.loadAll().toSet()
        }
        cache!!.toList()
    }

    override suspend fun saveAll(entries: List<AddonEntry>) {
        mutex.withLock {
            cache = entries.toSet()
            source.saveAll(entries)
        }
    }
}
