/*
 * Drives the donation UI on top of GoogleIapHandler, choosing between an unavailable, error or
 * donate dialog. The donate dialog leads to a product picker that launches the purchase. Call
 * setListener first, since it starts observing the handler's LiveData for the process lifetime.
 * The observers cache whether products exist and which ids are owned, and tell the listener about
 * ownership. connectBilling triggers the queries that feed those observers.
 */
package app.billing

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ProcessLifecycleOwner
import app.addons.DimenIds
import app.addons.StoreDetector

class PurchaseDialogController(private val handler: GoogleIapHandler) {
    /**
     * This is null until the owned set is first observed, and the picker treats null as nothing
     * owned.
     */
    private var ownedProducts: List<String>? = null

    fun createErrorDialog(activity: Activity): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(DimenIds.warningTitle)
            .setIcon(android.R.drawable.stat_sys_warning)
            .setMessage(DimenIds.billingErrorMessage)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    /**
     * Only the last donate dialog is kept, so dismissDialog closes just that one.
     */
    private var dialog: AlertDialog? = null

    fun createDonateDialog(activity: Activity): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(DimenIds.donateTitle)
            .setMessage(DimenIds.donateMessage)
            .setPositiveButton(DimenIds.donateLabel) { dialogInterface, _ ->
                dialogInterface.dismiss()
                createProductSelectionDialog(activity).show()
            }
            .setNegativeButton(DimenIds.cancelLabel, null)
            .create().also { this.dialog = it }
    }

    fun createUnavailableDialog(activity: Activity): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(DimenIds.warningTitle)
            .setIcon(android.R.drawable.stat_sys_warning)
            .setMessage(DimenIds.storeUnsupportedMessage)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    fun createProductSelectionDialog(activity: Activity): Dialog {
        // Details must already be posted non-null; showPurchaseDialog opens the donate path only
        // when hasProducts is true.
        val list = handler.productDetails.value!!

        // Owned products are hidden: with donate.small owned, the three-product list shrinks to
        // medium and large.
        val newDetails = list.filter { detail ->
            !(ownedProducts?.contains(detail.productId) ?: false)
        }
        val productIds = newDetails.map { it.productId }
        val items = newDetails.map { "${activity.getString(DimenIds.donateLabel)} ${it.oneTimePurchaseOfferDetails!!.formattedPrice}" }.toTypedArray()
        // Cleared so a choice from an earlier picker cannot carry over.
        selectedProduct = null

        return AlertDialog.Builder(activity)
            .setTitle(DimenIds.chooseProductTitle)
            .setSingleChoiceItems(items, -1) { _, which ->

                selectedProduct = productIds[which]
            }
            .setPositiveButton(DimenIds.donateLabel) { _, _ ->
                selectedProduct?.let { productId ->
                    handler.purchase(activity, productId)
                }
            }
            .setNegativeButton(DimenIds.cancelLabel, null)
            .create()
    }

    fun dismissDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    fun setListener(listener: OwnedStateListener) {
        this.listener = listener
        observeLiveData()
    }

    fun connectBilling() {
        handler.connect()
    }

    private fun observeLiveData() {
        // Reset before observing; LiveData then delivers any already posted value once the process
        // lifecycle starts.
        hasProducts = false

        handler.productDetails.observe(ProcessLifecycleOwner.get()) { products ->
            hasProducts = !products.isNullOrEmpty()
        }

        handler.ownedProducts.observe(ProcessLifecycleOwner.get()) { products ->
            updateOwnedProducts()
        }
    }

    private var hasProducts = false
    private var selectedProduct: String? = null

    fun showDialog(type: Int, activity: Activity) {
        // 1 is donate, 2 is error, 3 is unavailable; other values show nothing.
        when (type) {
            1 -> {
                createDonateDialog(activity).show()
            }

            2 -> {
                createErrorDialog(activity).show()
            }

            3 -> {
                createUnavailableDialog(activity).show()
            }
        }
    }

    fun showPurchaseDialog(activity: Activity) {
        // The store check comes first, so Amazon shows the unavailable dialog even when products
        // loaded; elsewhere an empty or null details list gives the error dialog.
        if (StoreDetector.isAmazonStore()) {
            showDialog(3, activity)
        } else if (hasProducts) {
            showDialog(1, activity)
        } else {
            showDialog(2, activity)
        }
    }

    fun clearListener() {
        listener = null
    }

    interface OwnedStateListener {
        fun onOwnedStateChanged(isOwned: Boolean)
    }

    private var listener: OwnedStateListener? = null

/**
 * Reads the handler's current value instead of the emitted set; if nothing was posted, the list is
 * empty.
 */
private fun updateOwnedProducts() {
    ownedProducts = handler.ownedProducts.value?.map {
        "Owned Managed Product: $it"
        it
    }.orEmpty()
    listener?.onOwnedStateChanged(ownedProducts?.size ?: 0 > 0)
}

    companion object {
        private val TAG = PurchaseDialogController::class.java.simpleName
    }
}
