/*
 * Forwards a click to LiveScannerLister.handleDetailsClick, together with the lister it was built
 * with and the clicked view.
 */
package app.ui;

import android.view.View;

import com.talmetec.ixvezo.ui.LiveScannerLister;

public final class LiveScannerDetailsListener implements View.OnClickListener {
    public final LiveScannerLister lister;

    public LiveScannerDetailsListener(LiveScannerLister lister) {
        this.lister = lister;
    }

    @Override
    public final void onClick(View view) {
        LiveScannerLister.handleDetailsClick(lister, view);
    }
}
