/*
 * Forwards a list item click to LiveScannerLister.handleItemClick, passing the lister plus the
 * adapter view, row view, position and row id unchanged.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talmetec.ixvezo.ui.LiveScannerLister;

public final class LiveScannerItemClickListener implements AdapterView.OnItemClickListener {
    public final LiveScannerLister lister;

    public LiveScannerItemClickListener(LiveScannerLister lister) {
        this.lister = lister;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        LiveScannerLister.handleItemClick(lister, parent, view, position, id);
    }
}
