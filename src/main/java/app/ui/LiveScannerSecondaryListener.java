/*
 * Forwards a click to LiveScannerLister.handleSecondaryClick together with the captured lister and
 * the clicked view.
 */
package app.ui;

import android.view.View;

import com.talmetec.ixvezo.ui.LiveScannerLister;

public final class LiveScannerSecondaryListener implements View.OnClickListener {
    public final LiveScannerLister lister;

    public LiveScannerSecondaryListener(LiveScannerLister lister) {
        this.lister = lister;
    }

    @Override
    public final void onClick(View view) {
        LiveScannerLister.handleSecondaryClick(lister, view);
    }
}
