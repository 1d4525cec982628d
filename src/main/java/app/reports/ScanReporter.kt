/*
 * Keeps the Context it is built with and declares no other members.
 */
package app.reports

import android.content.Context

class ScanReporter(private val context: Context)
