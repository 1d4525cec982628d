/*
 * Forwards a list item long click to LiveScannerLister.handleItemLongClick and returns its result,
 * which tells the AdapterView whether the long click was consumed.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talmetec.ixvezo.ui.LiveScannerLister;

public final class LiveScannerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final LiveScannerLister lister;

    public LiveScannerItemLongClickListener(LiveScannerLister lister) {
        this.lister = lister;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return LiveScannerLister.handleItemLongClick(lister, parent, view, position, id);
    }
}
