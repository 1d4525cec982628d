/*
 * Keeps the Context it is built with and declares no other members.
 */
package app.notify

import android.content.Context

class NotificationHelper(private val context: Context)
