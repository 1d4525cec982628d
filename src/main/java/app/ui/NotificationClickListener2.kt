/*
 * Forwards a view click to NotificationClickHandler.handleClick, passing the handler, the held
 * reference and the MonitoredShortcut captured at construction, plus the clicked view.
 */
package app.ui

import android.view.View
import app.monitor.db.MonitoredShortcut
import com.talmetec.ixvezo.ui.NotificationClickHandler
import kotlin.jvm.internal.Ref

class NotificationClickListener2(
    private val handler: NotificationClickHandler,
    private val itemRef: Ref.ObjectRef<*>,
    private val item: MonitoredShortcut
) : View.OnClickListener {
    override fun onClick(view: View) {
        NotificationClickHandler.handleClick(handler, itemRef, item, view)
    }
}
