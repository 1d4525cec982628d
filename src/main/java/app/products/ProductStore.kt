/*
 * Keeps the Context it is built with and declares no other members.
 */
package app.products

import android.content.Context

class ProductStore(private val context: Context)
