/*
 * Backs an expandable list of captured notifications, with one group per source package and one
 * child per notification. setItems must run first. It stores the list, groups it by packageName
 * and fixes the group order. After that, every get* method resolves a position through
 * packageNames and getItemsForGroup. Group rows show the app's icon, label, summed count and
 * newest notification, plus a checkbox whose clicks go through SkipToggleListener to
 * setPackageSkipped, which adds or removes the package's IgnoredNotifPackage record in the DAO.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.addons.CrashReporter
import app.addons.R
import app.addons.UiUtils
import app.billing.DensityHelper
import app.monitor.db.IgnoredNotifDao
import app.monitor.db.IgnoredNotifPackage
import app.monitor.db.MonitoredNotification

class NotificationExpandableRoomAdapter(
    private val context: Context,
    private val ignoredPackageDao: IgnoredNotifDao
) : BaseExpandableListAdapter() {

    /**
     * Supplies the icon width applied to group rows when they are inflated.
     */
    private val layoutWidthHelper: DensityHelper = DensityHelper(context)

    private val packageManager: PackageManager = context.packageManager

    /**
     * Flat list as last passed to setItems; findItemById and countSkippedPackages search it.
     */
    private var items: List<MonitoredNotification> = emptyList()
    /**
     * Group order: entry i of this list is group position i.
     */
    private var packageNames: List<String> = emptyList()
    /**
     * Same items keyed by package; each list is non-empty because it comes from groupBy.
     */
    private var itemsByPackage: Map<String, List<MonitoredNotification>> = emptyMap()

    fun getItemsByPackage(): Map<String, List<MonitoredNotification>> = itemsByPackage

    /**
     * Linear search over all items; returns null when no item has that id.
     */
    fun findItemById(id: Long): MonitoredNotification? {
        return items.find { it.id == id }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return getItemsForGroup(groupPosition).getOrNull(childPosition)
    }

    /**
     * Falls back to 0 when either position is out of range.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return getItemsForGroup(groupPosition).getOrNull(childPosition)?.id ?: 0
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var view = convertView

        val viewHolder: ViewHolderChild
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.notification_row, parent, false)

            val notifIcon = view.findViewById<ImageView>(R.id.notifIcon)
            val notifWhen = view.findViewById<TextView>(R.id.`when`)
            val notifTickerText = view.findViewById<TextView>(R.id.notifTickerText)
            val notifCount = view.findViewById<TextView>(R.id.notifCounter)

            viewHolder = ViewHolderChild(notifIcon, notifWhen, notifTickerText, notifCount)
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolderChild
        }

        // Indexes directly, so childPosition must be below getChildrenCount for this group.
        val item = getItemsForGroup(groupPosition)[childPosition]
        // Loads the icon from the posting app's own resources, and a stored resource name, when
        // present, is looked up and replaces iconId. Any failure, such as an uninstalled package
        // or an id that does not resolve, falls back to the app's launcher icon, and then to no
        // icon.
        val icon: Drawable? = try {
            val resources = packageManager.getResourcesForApplication(item.packageName)
            var iconId = item.iconId
            item.iconResourceName?.let { iconResourceName ->
                iconId = resources.getIdentifier(iconResourceName, null, null)
            }
            ResourcesCompat.getDrawable(resources, iconId, null)
                ?.apply { setTint(Color.WHITE) }
        } catch (e: Exception) {
            try {
                packageManager.getApplicationIcon(item.packageName)
            } catch (e: Exception) {
                null
            }
        }

        viewHolder.notifIcon.setImageDrawable(icon)
        // Shows the stored count in parentheses, so 3 becomes (3).
        viewHolder.notifCount.text = "(${item.count})"
        viewHolder.notifWhen.text = UiUtils.formatDate(context, item.postTime, true)
        viewHolder.notifTickerText.text = item.ticketText

        return view!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return getItemsForGroup(groupPosition).count()
    }

    override fun getGroup(groupPosition: Int): Any? {
        return getItemsForGroup(groupPosition)
    }

    override fun getGroupCount(): Int {
        // Equals packageNames.size, since both come from the same groupBy in setItems.
        return itemsByPackage.keys.size
    }

    val packageCount: Int
        get() {
            return packageNames.size
        }

    /**
     * Counts distinct packages with at least one item flagged system; system items from packages
     * a, a and b give 2.
     */
    fun countSkippedPackages(): Int {
        return items.filter { it.system }
            .groupBy { it.packageName }
            .count()
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Derived from the package name's hash, so the id follows the package when setItems
        // reorders groups, which hasStableIds relies on; 0 for a position out of range.
        return packageNames.getOrNull(groupPosition)?.hashCode()?.toLong() ?: 0
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): android.view.View {
        var view = convertView

        val viewHolder: ViewHolderGroup
        if (view == null) {
            view =
                LayoutInflater.from(context).inflate(R.layout.notification_applications, parent, false)

            val notifApplicationIcon = view.findViewById<ImageView>(R.id.notifApplicationIcon)
            val notifApplicationName = view.findViewById<TextView>(R.id.notifApplicationName)
            val notifCounter = view.findViewById<TextView>(R.id.notifCounter)
            val notifPackageName = view.findViewById<TextView>(R.id.notifPackageName)
            val notifWhen = view.findViewById<TextView>(R.id.`when`)
            val notifTickerText = view.findViewById<TextView>(R.id.notifTickerText)
            val notifSkip = view.findViewById<CheckBox>(R.id.notifSkip)

            viewHolder = ViewHolderGroup(
                notifApplicationIcon,
                notifApplicationName,
                notifCounter,
                notifPackageName,
                notifWhen,
                notifTickerText,
                notifSkip
            )
            // Set only at inflation; recycled rows keep the width they were created with.
            viewHolder.notifApplicationIcon.maxWidth = layoutWidthHelper.iconSize

            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolderGroup
        }

        val packageName = packageNames[groupPosition]
        val items = getItemsForGroup(groupPosition)
        // maxBy never sees an empty list here because every group in itemsByPackage has items; the
        // newest notification supplies the header time and text.
        val headerItem = items.maxBy { it.postTime }

        // A package that is not installed yields null, leaving the icon and label empty.
        val appInfo = try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch (e: Exception) {
            null
        }

        viewHolder.notifApplicationIcon.setImageDrawable(appInfo?.loadIcon(packageManager))
        viewHolder.notifApplicationName.text = appInfo?.let {
            context.packageManager.getApplicationLabel(appInfo)
        }
        // Sums the counts of all the package's notifications, so counts 2 and 3 show as (5).
        viewHolder.notifCounter.text = "(" + items.sumOf { it.count } + ")"
        viewHolder.notifPackageName.text = packageName
        viewHolder.notifWhen.text = context.getString(R.string.when_item) +
                UiUtils.formatDate(context, headerItem.postTime, true)
        viewHolder.notifTickerText.text = headerItem.ticketText
        // Reread from the DAO on every bind so a recycled checkbox shows this package's state; the
        // listener is replaced for the same reason.
        viewHolder.notifSkip.isChecked = ignoredPackageDao.existsByPackage(packageName)
        viewHolder.notifSkip.setOnClickListener(
            SkipToggleListener(
                context,
                packageName,
                viewHolder.notifSkip
            )
        )
        // Hides the ticker line when the newest notification has no text.
        viewHolder.notifTickerText.visibility =
            if (viewHolder.notifTickerText.text.isNotEmpty()) View.VISIBLE else View.GONE

        return view!!
    }

    // Time-based descending order (newest first)
    private class DescendingRankComparator : Comparator<MonitoredNotification> {
        /**
         * The arguments are swapped into compareValues, so postTimes 10 and 20 sort as 20, 10.
         */
        override fun compare(o1: MonitoredNotification, o2: MonitoredNotification): Int {
            return compareValues(o2.postTime, o1.postTime)
        }
    }

    fun getItemsForGroup(groupPosition: Int): List<MonitoredNotification> {
        // Sorted anew on each call, so callers get a fresh list ordered newest first.
        val name = packageNames.getOrNull(groupPosition) ?: return emptyList()
        return itemsByPackage[name]?.sortedWith(DescendingRankComparator()) ?: emptyList()
    }

    fun setItems(items: List<MonitoredNotification>) {
        this.items = items
        // groupBy keeps each package's items in input order; ordering within a group happens later
        // in getItemsForGroup.
        itemsByPackage = items.groupBy { it.packageName }
        // Packages are ordered ascending by their newest postTime, so the package whose latest
        // notification is oldest comes first: A with latest 100 and B with latest 50 give [B, A].
        packageNames = itemsByPackage.keys
            .sortedBy { itemsByPackage[it]?.maxOf { notif -> notif.postTime } }
            .toList()
        // Tells attached views that the previous data is no longer valid, so the list rebuilds
        // from the new groups.
        notifyDataSetInvalidated()
    }

    private fun setPackageSkipped(packageName: String, skip: Boolean) {
        // Acts only on a change of state. It inserts when no record exists and skip is set, and
        // deletes when one exists and skip is cleared. Any other combination does nothing, so
        // repeated clicks add no duplicate rows.
        val existing = ignoredPackageDao.findByPackage(packageName)

        if (existing == null && skip) {
            IgnoredNotifPackage().apply {
                this.packageName = packageName
                try {
                    ignoredPackageDao.insertAll(this)
                } catch (e: Exception) {
                    // DAO failures are reported and swallowed, so the checkbox can stay checked
                    // even when nothing was stored.
                    CrashReporter.reportError(e)
                }
            }

            // Rebinds rows after an insert; the delete branch does not call this.
            notifyDataSetChanged()
        } else if (existing != null && !skip) {
            try {
                ignoredPackageDao.delete(existing)
            } catch (e: Exception) {
                CrashReporter.reportError(e)
            }
        }
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Caches a child row's views in the row's tag so recycled rows skip findViewById.
     */
    protected class ViewHolderChild(
        val notifIcon: ImageView,
        val notifWhen: TextView,
        val notifTickerText: TextView,
        val notifCount: TextView
    )

    /**
     * Group-row counterpart, stored in the tag the same way.
     */
    protected class ViewHolderGroup(
        val notifApplicationIcon: ImageView,
        val notifApplicationName: TextView,
        val notifCounter: TextView,
        val notifPackageName: TextView,
        val notifWhen: TextView,
        val notifTickerText: TextView,
        val notifSkip: CheckBox
    )

    inner class SkipToggleListener(
        context: Context,
        private val packageName: String,
        private val checkBox: CheckBox
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Runs after the click has toggled the checkbox, so isChecked holds the new state the
            // user chose.
            if (checkBox.isChecked) {
                setPackageSkipped(packageName, true)
            } else if (!checkBox.isChecked) {
                setPackageSkipped(packageName, false)
            }
        }
    }
}
