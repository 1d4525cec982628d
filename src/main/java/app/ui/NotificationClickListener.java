/*
 * Forwards a click to NotificationLister.handleClick with the lister captured at construction and
 * the clicked view.
 */
package app.ui;

import android.view.View;

import com.talmetec.ixvezo.ui.NotificationLister;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationLister lister;

    public NotificationClickListener(NotificationLister lister) {
        this.lister = lister;
    }

    @Override
    public final void onClick(View view) {
        NotificationLister.handleClick(lister, view);
    }
}
