/*
 * Function object whose invoke casts its argument to HashSet and returns the result of
 * PurchaseDialogController.handleHashSet. An argument that is not a HashSet throws
 * ClassCastException, while null passes the cast.
 */
package app.billing;

import java.util.HashSet;

public final class HashSetMapper implements s7.l_2 {
    public final PurchaseDialogController controller;

    public HashSetMapper(PurchaseDialogController purchaseDialogController) {
        this.controller = purchaseDialogController;
    }

    @Override
    public final Object invoke(Object obj) {
        return PurchaseDialogController.handleHashSet(this.controller, (HashSet) obj);
    }
}
