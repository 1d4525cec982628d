/*
 * Passes each observed value to NotificationLister.handleUpdate after casting it to List; a value
 * of any other type would throw ClassCastException.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.talmetec.ixvezo.ui.NotificationLister;

import java.util.List;

public final class NotificationObserver implements Observer {
    public final NotificationLister lister;

    public NotificationObserver(NotificationLister lister) {
        this.lister = lister;
    }

    @Override
    public final void onChanged(Object data) {
        NotificationLister.handleUpdate(this.lister, (List) data);
    }
}
