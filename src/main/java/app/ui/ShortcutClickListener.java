/*
 * Implements the shortcut action callback by handing the clicked view and its MonitoredShortcut to
 * ShortcutLister.handleItemClick, along with the lister captured at construction.
 */
package app.ui;

import android.view.View;

import app.monitor.db.MonitoredShortcut;

import com.talmetec.ixvezo.ui.NotificationClickHandler.ShortcutActionListener;
import com.talmetec.ixvezo.ui.ShortcutLister;

public final class ShortcutClickListener implements ShortcutActionListener {
    public final ShortcutLister lister;

    public ShortcutClickListener(ShortcutLister lister) {
        this.lister = lister;
    }

    @Override
    public final void onAction(View view, MonitoredShortcut shortcut) {
        ShortcutLister.handleItemClick(this.lister, view, shortcut);
    }
}
