package app.scan3

import app.addons.AddonsRepository

class AddonCountProvider(private val addonManager: AddonsRepository) {
	
	suspend fun countAddons(): Outcome<Int> {
		// Always returns Success, carrying the repository's definitions version; there is no
		// failure path.
		return Result.Success(addonManager.getDefinitionsVersion())
	}
}
