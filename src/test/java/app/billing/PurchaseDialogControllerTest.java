/*
 * Robolectric test that connects the purchase controller on a set-up Dashboard, waits for the IAP
 * handler's product details, and checks that the store reports no donations.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.di.ServiceLocator;
import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.ui.Dashboard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseDialogControllerTest extends AppTestCase {

    @Test
    public void showsTheDonateDialogWithItsMessage() throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        PurchaseDialogController controller = ServiceLocator.get(PurchaseDialogController.class);
        // A one-element array lets the lambda record the ownership callback; it stays null if the
        // listener is never called.
        Boolean[] owned = new Boolean[1];
        controller.setListener(isOwned -> owned[0] = isOwned);
        controller.connectBilling();
        GoogleIapHandler handler = ServiceLocator.get(GoogleIapHandler.class);
        // Waits until product details are loaded at all, which here is an empty list rather than
        // null.
        waitFor(() -> handler.getProductDetails().getValue() != null);

        controller.showPurchaseDialog(dashboard);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shown is the unsupported-store message, not a product list.
        assertEquals("Donations are not supported in this store.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(handler.getProductDetails().getValue().isEmpty());
        assertEquals(null, handler.getOwnedProducts().getValue());
        // Ownership is never reported, so both the handler's value and the listener's record stay
        // null, and the Dashboard counts as the lite version.
        assertEquals(null, owned[0]);
        assertTrue(Dashboard.isLiteVersion());
    }
}
