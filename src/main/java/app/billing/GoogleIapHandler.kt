/*
 * Connects to Google Play Billing, fetches details for three one-time donation products and the
 * user's in-app purchases, and publishes both through LiveData. connect starts the client and,
 * once setup finishes, queries product details and then purchases. The client's purchase listener
 * and queryPurchases both pass results to handlePurchases, which acknowledges new purchases and
 * posts the owned product ids. purchase launches the billing flow for a product whose details are
 * already cached. Work runs on a shared IO scope, and errors go to CrashReporter instead of being
 * thrown.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.addons.CrashReporter
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GoogleIapHandler(context: Context) : PurchasesUpdatedListener {
    /**
     * A SupervisorJob keeps one failed coroutine from cancelling the scope, so later queries can
     * still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * These ids are queried together as in-app products, and purchase can launch only for ids
     * found in the returned details.
     */
    private val productIds = listOf("donate.small", "donate.medium", "donate.large")

    private val billingClient = BillingClient
        .newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Set with postValue from background threads, it holds the list from the last details query,
     * which may be null.
     */
    val productDetails = MutableLiveData<List<ProductDetails>>()
    val ownedProducts = MutableLiveData<HashSet<String>>()

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        billingResult.responseCode
        handlePurchases(purchases)
    }


    /**
     * Only purchases in PURCHASED state count: one purchased donate.small and one pending
     * donate.medium post {donate.small}. A null or empty list posts nothing, so observers keep the
     * previous owned set.
     */
    fun handlePurchases(purchases: List<Purchase>?) {
        try {
            if (!purchases.isNullOrEmpty()) {
                val owned = HashSet<String>()

                purchases.forEach { purchase ->
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            if (!purchase.isAcknowledged) {
                                val ack = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                                // The acknowledgement result is discarded, and the product counts
                                // as owned either way.
                                billingClient.acknowledgePurchase(ack) { ignoreResult(it) }
                            }
                            owned.addAll(purchase.products)
                        }
                    }
                }

                ownedProducts.postValue(owned)
            }
        } catch (e: Exception) {
            CrashReporter.reportError(e)
        }
    }

    private fun ignoreResult(result: BillingResult) {
        // nothing
    }

    fun queryPurchases() {
        scope.launch {
            try {
                val params = QueryPurchasesParams
                    .newBuilder()
                    .setProductType("inapp")
                    .build()
                // This is the suspending form of the query, awaited inside this coroutine.
                val purchasesResult: PurchasesResult = billingClient.queryPurchasesAsync(params)
                val purchases = purchasesResult.purchasesList
                handlePurchases(purchases)
            } catch (e: Exception) {
                CrashReporter.reportError(e)
            }
        }
    }

    /**
     * A ready client only refreshes purchases, and product details are fetched only after a fresh
     * setup.
     */
    fun connect() {
        try {
            if (!billingClient.isReady) {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // Details are queried whatever the setup result, and finish before
                        // purchases are queried; purchases need an OK result.
                        scope.launch {
                            queryProductDetails()
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                queryPurchases()
                            }
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        // no-op
                    }
                })
            } else {
                queryPurchases()
            }
        } catch (e: Exception) {
            CrashReporter.reportError(e)
        }
    }

    suspend fun queryProductDetails() {
        try {
            val queryParams = QueryProductDetailsParams
                .newBuilder()
                .setProductList(productIds.map { id ->
                    QueryProductDetailsParams.Product
                        .newBuilder()
                        .setProductId(id)
                        .setProductType("inapp")
                        .build()
                })
                .build()
            val productsResult: ProductDetailsResult = billingClient.queryProductDetails(queryParams)
            // A null details list is posted as is, and the dialog controller reads it as having no
            // products.
            productDetails.postValue(productsResult.productDetailsList)
        } catch (e: Exception) {
            CrashReporter.reportError(e)
        }
    }

    fun purchase(activity: Activity?, productId: String): Boolean {
        try {

            // Only cached details are used, so this returns false until a posted list contains
            // productId.
            val details = productDetails.value?.find { it.productId == productId }
            if (details != null && billingClient.isReady) {
                val flowParams = BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams
                                .newBuilder()
                                .setProductDetails(details)
                                .build()
                        )
                    )
                    .build()
                // True means the flow was shown, not that the purchase completed; the outcome
                // arrives later in onPurchasesUpdated. A null activity throws here and is caught,
                // so the method returns false.
                return billingClient.launchBillingFlow(activity!!, flowParams).responseCode == BillingClient.BillingResponseCode.OK
            }
        } catch (e: Exception) {
            CrashReporter.reportError(e)
        }
        return false
    }
}
