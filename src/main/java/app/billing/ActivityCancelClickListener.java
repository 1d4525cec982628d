/*
 * Dialog button listener that keeps a PurchaseDialogController and an Activity fixed at
 * construction. On each click it passes both, with the clicked dialog and button id, to
 * PurchaseDialogController.dispatchCancelClick.
 */
package app.billing;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityCancelClickListener implements DialogInterface.OnClickListener {
    public final PurchaseDialogController controller;
    public final Activity activity;

    public ActivityCancelClickListener(PurchaseDialogController purchaseDialogController, Activity activity) {
        this.controller = purchaseDialogController;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PurchaseDialogController.dispatchCancelClick(this.controller, this.activity, dialogInterface, i);
    }
}
