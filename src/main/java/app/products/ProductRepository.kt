/*
 * Holds the rating prompt, definitions updater, preferences and data repository it is given, and
 * declares no members.
 */
package app.products

import android.content.SharedPreferences
import app.billing.RatingPrompt
import app.scan3.DefinitionsUpdater
import app.store.DataRepository

class ProductRepository(
    private val ratingPrompt: RatingPrompt,
    private val definitionsUpdater: DefinitionsUpdater,
    private val preferences: SharedPreferences,
    private val repository: DataRepository,
)
