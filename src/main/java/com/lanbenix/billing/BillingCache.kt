package com.lanbenix.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.m0_2

/**
 * In-memory cache for billing data.
 *
 * Stores:
 *  - productDetails: Map<productId, m0_2>
 *  - activePurchases
 *  - historyPurchases
 *  - pendingPurchases: PENDING state purchases
 */
class BillingCache {
    private var productDetails: MutableMap<String, m0_2> = HashMap()

    val activePurchases = mutableListOf<Purchase>()
    val historyPurchases = mutableListOf<Purchase>()
    val pendingPurchases = mutableListOf<Purchase>()

    // ------------------------
    // Product Details Helpers
    // ------------------------

    fun getProductDetail(productId: String): m0_2? = productDetails[productId]

    /**
     * This casts instead of copying, so any write through the result goes into the map that was
     * passed in.
     */
    fun toMutableProductDetails(productDetails: Map<String, m0_2>): MutableMap<String, m0_2> =
        productDetails as MutableMap<String, m0_2>

    fun putProductDetail(productDetail: m0_2) {
        // Keyed by e(). A later detail with the same key replaces the earlier one.
        productDetails[productDetail.e()] = productDetail
    }

    /**
     * Unlike putProductDetail, the key here may differ from e().
     */
    fun putProductDetailByKey(key: String, productDetail: m0_2) {
        productDetails[key] = productDetail
    }

    fun putProductDetails(data: List<m0_2>) {
        data.forEach { productDetail ->
            productDetails[productDetail.e()] = productDetail
        }
    }

    // ------------------------
    // Active Purchases Helpers
    // ------------------------

    fun setActivePurchases(data: List<Purchase>) {
        // The set* methods replace the whole list. The add* methods append and keep duplicates.
        activePurchases.clear()
        activePurchases += data
    }

    fun addActivePurchase(purchase: Purchase) = activePurchases.add(purchase)

    fun addAllActivePurchases(data: List<Purchase>) = activePurchases.addAll(data)

    // ------------------------
    // Purchase History Helpers
    // ------------------------

    fun addHistoryPurchase(purchase: Purchase) = historyPurchases.add(purchase)

    fun setHistoryPurchases(data: List<Purchase>) {
        historyPurchases.clear()
        historyPurchases += data
    }

    fun clearHistoryPurchases() = historyPurchases.clear()

    // ------------------------
    // Pending Purchases Helpers
    // ------------------------

    fun addPendingPurchases(vararg data: Purchase) {
        pendingPurchases.addAll(data)
    }

    fun setPendingPurchases(data: List<Purchase>) {
        pendingPurchases.clear()
        pendingPurchases += data
    }

    fun clearPendingPurchases() = pendingPurchases.clear()

    // ------------------------
    // Purchase Lookup Helpers
    // ------------------------

    fun hasHistoryPurchase(productId: String) = historyPurchases.any { it.g().contains(productId) }

    fun hasActivePurchase(productId: String) = activePurchases.any { it.g().contains(productId) }

    companion object {
        @Volatile
        private var instance: BillingCache? = null

        @JvmStatic
        fun getOrCreate(): BillingCache {
            // Double-checked locking. @Volatile makes the created instance visible to other
            // threads, and the inner check stops two threads from both creating one.
            if (instance === null) {
                synchronized(BillingCache::class.java) {
                    if (instance === null) {
                        instance = BillingCache()
                    }
                }
            }
            return instance!!
        }
    }
}
