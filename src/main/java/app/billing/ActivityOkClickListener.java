/*
 * Dialog button listener that keeps a PurchaseDialogController and an Activity fixed at
 * construction. On each click it hands both, with the dialog and button id, to
 * PurchaseDialogController.dispatchOkClick.
 */
package app.billing;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityOkClickListener implements DialogInterface.OnClickListener {
    public final PurchaseDialogController controller;
    public final Activity activity;

    public ActivityOkClickListener(PurchaseDialogController purchaseDialogController, Activity activity) {
        this.controller = purchaseDialogController;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PurchaseDialogController.dispatchOkClick(this.controller, this.activity, dialogInterface, i);
    }
}
