package app.scan3

import app.store.DataRepository
import kotlinx.coroutines.runBlocking

class AppResultsMarker(private val repository: DataRepository) {
	/**
	 * Marks all results as having been seen by the user.
	 */
	@Synchronized
	fun markAllSeen(): Unit =
		runBlocking {
			
			// Blocks the caller; the lock keeps concurrent fetch-and-merge passes from
			// interleaving.
			val data = repository.fetchData()
			data.forEach { it.setNotified(true) }
			repository.mergeData(data)
		}
}
