/*
 * Posts or refreshes the live-scanner alert after an app is scanned. notifyScannedApp blocks on
 * notifyIfNeeded, which asks NotificationGate whether the scanned app warrants an alert. The title
 * and body are then built from every app in the live list that passes the same gate, newest
 * detection first. A shared preference chooses between a line of bold app names and per-app addon
 * lines. showNotification posts the result under one fixed ID, so each call replaces the previous
 * alert rather than adding another.
 */
package app.scan3

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import app.addons.ColorIds
import app.addons.R
import app.logging.Logger
import app.scan.AddonEntry
import com.talmetec.ixvezo.service.foreground.IxveZoForegroundService
import com.talmetec.ixvezo.service.livescanner.LivescannerNotificationWatcher
import com.talmetec.ixvezo.ui.LiveScannerLister
import com.talmetec.ixvezo.ui.ScanResultFormatter
import kotlinx.coroutines.runBlocking

class LiveScanNotifier(

    private val context: Context,

    private val sharedPreferences: SharedPreferences,

    private val needsNotification: NotificationGate
) {

    fun notifyScannedApp(scannedApp: AddonEntry, allLiveScannedApps: List<AddonEntry>) {

        // runBlocking holds the calling thread until the gate check and any posting finish.
        runBlocking {
            notifyIfNeeded(scannedApp, allLiveScannedApps)
        }
    }

    private suspend fun notifyIfNeeded(scannedApp: AddonEntry, allLiveScannedApps: List<AddonEntry>) {

        // The scanned app only decides whether anything is posted. The content comes from
        // allLiveScannedApps, so the app appears only if it is in that list.
        if (!needsNotification.shouldNotify(scannedApp)) {
            Logger.instance.log("${scannedApp.packageName} (${scannedApp.name}) does not need notification")
            return
        }

        Logger.instance.log("${scannedApp.packageName} (${scannedApp.name}) needs notification")

        val apps = allLiveScannedApps
            .filter { needsNotification.shouldNotify(it) }
            .sortedWith(ScannedAppComparator())

        // Only the gate-filtered addons are counted, not every detected addon.
        val totalAddonCount = apps.sumOf { needsNotification.filterNotifiableAddons(it).size }
        val showAll = sharedPreferences.getBoolean(context.getString(R.string.PREF_SHOW_ALL_ADDONS), false)

        // For example, 5 notifiable addons over 2 apps gives "5" + NOTIFICATION_ADDONS_TEXT + "2"
        // + NOTIFICATION_APPS_TEXT. An empty filtered list gives 0 and 0, with an empty body.
        val title = totalAddonCount.toString() + context.getString(R.string.NOTIFICATION_ADDONS_TEXT) + apps.size.toString() + context.getString(R.string.NOTIFICATION_APPS_TEXT)

        val result: Spanned = if (showAll) {
            // Every passing app is listed by name only, with no addon details.
            val boldNames = apps.map { app ->
                "<b>${app.name}</b>"
            }
            Html.fromHtml(boldNames.joinToString(", "))
        } else {

            // At most the four newest apps get a line. Any others count in the title but are not
            // listed.
            val appsToShow = apps.take(4)
            val lines = appsToShow.map {

                val addons = needsNotification.filterNotifiableAddons(it)

                // The description gets both the notifiable subset and the app's full detected
                // list.
                val description = ScanResultFormatter.format(addons, it.detectedAddons)

                "<b>${it.name}: </b>$description"
            }

            Html.fromHtml(lines.joinToString("<br/>"))
        }

        showNotification(title, result)
    }

    private fun showNotification(
        title: String,
        result: Spanned
    ) {

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel with an existing ID does not reset its importance, so calling
            // this on every post is harmless.
            notificationManager.createNotificationChannel(NotificationChannel(IxveZoForegroundService.CHANNEL_ID, context.getString(R.string.livescanner_list), NotificationManager.IMPORTANCE_HIGH))
        }

        val iconResource = ColorIds.NOTIFICATION_ICON
        val time = System.currentTimeMillis()


        val intent = Intent(context, LiveScannerLister::class.java)
        intent.action = "notif"
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(LiveScannerLister::class.java)
        stackBuilder.addNextIntent(intent)
        // With request code 0 and FLAG_UPDATE_CURRENT, each post reuses and updates the same
        // PendingIntent.
        val pending =
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, IxveZoForegroundService.CHANNEL_ID)

        with(builder) {
            setSmallIcon(iconResource)
            setContentTitle(title)
            // Title, text, ticker and subtext all repeat the title. The app details appear only in
            // the expanded big-text body.
            setContentText(title)
            setWhen(time)
            setContentIntent(pending)
            setTicker(title)
            setSubText(title)
        }

        val style = NotificationCompat.BigTextStyle()

        with(style) {
            bigText(result)
        }

        builder.setStyle(style)

        builder.priority = NotificationCompat.PRIORITY_HIGH

        val deleteIntent = Intent(context, LivescannerNotificationWatcher::class.java)
        // Dismissing the alert sends this broadcast to LivescannerNotificationWatcher.
        val deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_IMMUTABLE)
        builder.setDeleteIntent(deletePendingIntent)

        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    // Orders apps by descending sort key.
    private class ScannedAppComparator : Comparator<AddonEntry> {
        override fun compare(o1: AddonEntry, o2: AddonEntry): Int {

            // The arguments are swapped, so later detection dates sort first.
            return compareValues(o2.detectionDate, o1.detectionDate)
        }
    }

    companion object {

        const val NOTIFICATION_ID = 100
    }
}
