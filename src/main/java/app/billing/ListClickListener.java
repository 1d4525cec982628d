/*
 * Dialog click listener that keeps a PurchaseDialogController and a list fixed at construction. On
 * each click it passes both, with the dialog and the clicked which value, to
 * PurchaseDialogController.dispatchListClick.
 */
package app.billing;

import android.content.DialogInterface;

import java.util.List;

public final class ListClickListener implements DialogInterface.OnClickListener {
    public final PurchaseDialogController controller;
    public final List list;

    public ListClickListener(PurchaseDialogController purchaseDialogController, List list) {
        this.controller = purchaseDialogController;
        this.list = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PurchaseDialogController.dispatchListClick(this.controller, this.list, dialogInterface, i);
    }
}
