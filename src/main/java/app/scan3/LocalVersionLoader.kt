/*
 * Gives suspending callers the add-on repository's definitions version.
 */
package app.scan3

import app.addons.AddonsRepository

class LocalVersionLoader(private val addonManager: AddonsRepository) {
	
	suspend fun loadLocalVersion(): Outcome<Int> {
		// Always returns Success, carrying the repository's definitions version; there is no
		// failure path.
		return Result.Success(addonManager.getDefinitionsVersion())
	}
}
