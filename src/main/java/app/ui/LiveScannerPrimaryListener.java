/*
 * Forwards a click to LiveScannerLister.handlePrimaryClick together with the lister captured at
 * construction and the clicked view.
 */
package app.ui;

import android.view.View;

import com.talmetec.ixvezo.ui.LiveScannerLister;

public final class LiveScannerPrimaryListener implements View.OnClickListener {
    public final LiveScannerLister lister;

    public LiveScannerPrimaryListener(LiveScannerLister lister) {
        this.lister = lister;
    }

    @Override
    public final void onClick(View view) {
        LiveScannerLister.handlePrimaryClick(lister, view);
    }
}
