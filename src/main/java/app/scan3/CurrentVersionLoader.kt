/*
 * Fetches the current definitions version number from the API on the IO dispatcher and reports it
 * as an Outcome.
 */
package app.scan3

import app.addons.ApiClient
import app.error.ScannerError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CurrentVersionLoader() {
	
	suspend fun loadCurrentVersion(): Outcome<Int?> {
		return withContext(Dispatchers.IO) {
			try {
				val response = ApiClient.get("definitions/current_version")
				if (response != null) {
					try {
						// Whitespace is trimmed before parsing, so a body of "42\n" yields 42. A
						// body that is not an integer becomes ParseError, not ExceptionError.
						Result.Success(Integer.parseInt(response.trim()))
					}
					catch (_: Exception) {
						ScannerError.ParseError.toFailure()
					}
				}
				else {
					ScannerError.NoDataError.toFailure()
				}
			}
			catch (e: Exception) {
				return@withContext ScannerError.ExceptionError(e).toFailure()
			}
		}
	}
}
