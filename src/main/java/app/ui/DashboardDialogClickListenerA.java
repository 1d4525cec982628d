/*
 * Routes a dialog button press to DashboardDialogHandler.handleOptionA with the stored handler,
 * the dialog and the pressed button index; the B listener is identical except that it calls
 * handleOptionB.
 */
package app.ui;

import android.content.DialogInterface;

import com.talmetec.ixvezo.ui.DashboardDialogHandler;

public final class DashboardDialogClickListenerA implements DialogInterface.OnClickListener {
    public final DashboardDialogHandler dashboardItem;

    public DashboardDialogClickListenerA(DashboardDialogHandler dashboardItem) {
        this.dashboardItem = dashboardItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DashboardDialogHandler.handleOptionA(dashboardItem, dialog, which);
    }
}
