/*
 * Passes each observed value to ShortcutLister.handleUpdate after casting it to List; any other
 * type throws ClassCastException.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.talmetec.ixvezo.ui.ShortcutLister;

import java.util.List;

public final class ShortcutObserver implements Observer {
    public final ShortcutLister lister;

    public ShortcutObserver(ShortcutLister lister) {
        this.lister = lister;
    }

    @Override
    public final void onChanged(Object data) {
        ShortcutLister.handleUpdate(this.lister, (List) data);
    }
}
