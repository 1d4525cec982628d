/*
 * Holds the context, the data repository and the product repository it is given, and declares no
 * members.
 */
package app.scan3

import android.content.Context
import app.products.ProductRepository
import app.store.DataRepository

class AddonScanSettings(
    private val context: Context,
    private val repository: DataRepository,
    private val productRepository: ProductRepository,
)
