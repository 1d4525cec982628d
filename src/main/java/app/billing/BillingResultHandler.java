/*
 * Billing callback that hands every result it receives to GoogleIapHandler.ignoreBillingResult.
 */
package app.billing;

public final class BillingResultHandler implements com.android.billingclient.api.b_2 {
    public BillingResultHandler() {
    }

    @Override
    public final void b(com.android.billingclient.api.k_2 result) {
        GoogleIapHandler.ignoreBillingResult(result);
    }
}
