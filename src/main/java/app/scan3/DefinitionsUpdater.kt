package app.scan3

import android.content.Context
import app.addons.AddonsRepository
import app.addons.ApiClient
import app.error.ScannerError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefinitionsUpdater(

    private val context: Context,

    private val addonManager: AddonsRepository,

    private val getDefinitionsVersion: LocalVersionLoader,

    private val getRemoteDefinitionsVersion: CurrentVersionLoader
) {

    suspend fun updateDefinitions(): Result<Int?> {

        // A failed read leaves the local version null. It then never equals the remote one, so a
        // download follows.
        val currentAddonsVersion = getDefinitionsVersion.loadLocalVersion().getOrNull() as Int?
        val remoteAddonsVersion = getRemoteDefinitionsVersion.loadCurrentVersion().getOrNull() as Int?

        if (remoteAddonsVersion == null) {
            // Without a remote version there is nothing to compare against, so the update stops
            // here.
            return ScannerError.RemoteError.toFailure()
        }

        // When the versions are equal, the local version is returned and the file is not touched.
        return if (currentAddonsVersion == remoteAddonsVersion) {
            Result.Success(currentAddonsVersion)
        } else {
            try {

                // Versions differ: download the definitions file, reload it and report the new version.
                val fos = context.openFileOutput("definitions_v3.txt", Context.MODE_PRIVATE)

                val downloaded = withContext(Dispatchers.IO) {

                    ApiClient.download("definitions/v3.json", fos)
                }

                if (!downloaded) {
                    ScannerError.RemoteError.toFailure()
                } else {
                    val loaded = addonManager.loadFromFile()

                    if (!loaded) {
                        ScannerError.ParseError.toFailure()
                    } else {

                        // This returns the local version read after the reload, not the remote version.
                        getDefinitionsVersion.loadLocalVersion()
                    }
                }
            } catch (e: Exception) {
                // Any exception from opening, downloading or loading the file becomes an
                // ExceptionError result instead of being thrown.
                ScannerError.ExceptionError(e).toFailure()
            }
        }
    }
}
