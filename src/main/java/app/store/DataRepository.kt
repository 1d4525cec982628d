/*
 * Funnels every read and write of a DataSource through one shared mutex, which is passed to
 * lockAndRun with each operation; merging unions new and stored entries, and removal filters by
 * package name before saving.
 */
package app.store

import app.scan.AddonEntry
import kotlinx.coroutines.sync.Mutex
import app.scan3.lockAndRun

class DataRepository(
    private val dataSource: DataSource
) {
    private val mutex = Mutex()

    suspend fun mergeData(newItems: List<AddonEntry>) {
        lockAndRun(mutex) {
            // New items go in first, so new [A, B] and stored [B, C] are saved as [A, B, C]; equal
            // entries appear once.
            val merged = mutableSetOf<AddonEntry>()
            merged.addAll(newItems)
            merged.addAll(dataSource.loadAll())
            dataSource.saveAll(merged.toList())
        }
    }

    fun replaceData(newData: List<AddonEntry>) {
        kotlinx.coroutines.runBlocking {
            lockAndRun(mutex) {
                dataSource.saveAll(newData)
            }
        }
    }

    suspend fun clearData() {
        lockAndRun(mutex) {
            dataSource.saveAll(emptyList())
        }
    }

    suspend fun fetchData(): List<AddonEntry> = lockAndRun(mutex) {
        dataSource.loadAll()
    }

    fun fetchDataBlocking(): List<AddonEntry> = kotlinx.coroutines.runBlocking {
        fetchData()
    }

    suspend fun removeByPackageName(packageName: String) {
        lockAndRun(mutex) {
            // Reads through fetchData, which passes the same mutex to lockAndRun again.
            val items = fetchData().toMutableList()
            // Package names match ignoring case, so every entry whose package name differs only in
            // case is removed too.
            items.removeIf { it.packageName.equals(packageName, ignoreCase = true) }
            dataSource.saveAll(items)
        }
    }
}
