/*
 * Holds billing data in memory for the whole process through one shared instance: a
 * product-details map and lists of active, history and pending purchases. Callers replace a list
 * with its set method, append with its add method, or empty it with its clear method. Lookups
 * check whether any purchase in a list names the given product id. Only getInstance takes a lock;
 * the map and list methods do not.
 */
package com.lanbenix.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails

/**
 * In-memory cache for billing data.
 *
 * Stores:
 *  - productDetails: Map<productId, ProductDetails>
 *  - activePurchases
 *  - historyPurchases
 *  - pendingPurchases: PENDING state purchases
 */
class BillingCache {
    /**
     * Keys are usually productIds, but putProductDetailByKey may store an entry under another key,
     * and getProductDetail finds an entry only under the key it was stored with.
     */
    private var productDetails: MutableMap<String, ProductDetails> = HashMap()

    val activePurchases = mutableListOf<Purchase>()
    val historyPurchases = mutableListOf<Purchase>()
    val pendingPurchases = mutableListOf<Purchase>()

    // ------------------------
    // Product Details Helpers
    // ------------------------

    fun getProductDetail(productId: String): ProductDetails? = productDetails[productId]

    /**
     * Returns the argument itself cast to a mutable type, not a copy, so writes through the result
     * go to the map that was passed in.
     */
    fun toMutableProductDetails(productDetails: Map<String, ProductDetails>): MutableMap<String, ProductDetails> =
        productDetails as MutableMap<String, ProductDetails>

    fun putProductDetail(productDetail: ProductDetails) {
        // Keyed by productId. A later detail with the same key replaces the earlier one.
        productDetails[productDetail.productId] = productDetail
    }

    /**
     * Unlike putProductDetail, the key here may differ from productId.
     */
    fun putProductDetailByKey(key: String, productDetail: ProductDetails) {
        productDetails[key] = productDetail
    }

    /**
     * Entries are added or overwritten and none are removed; if two details in data share a
     * productId, the later one wins.
     */
    fun putProductDetails(data: List<ProductDetails>) {
        data.forEach { productDetail ->
            productDetails[productDetail.productId] = productDetail
        }
    }

    // ------------------------
    // Active Purchases Helpers
    // ------------------------

    fun setActivePurchases(data: List<Purchase>) {
        // Clearing first makes this a replacement: for example, a list of [A, B] followed by a set
        // with [C] becomes [C].
        activePurchases.clear()
        activePurchases += data
    }

    /**
     * The add methods append without checking for duplicates, so the same purchase can appear
     * twice.
     */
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
        // The vararg values are appended in order; a call with no arguments leaves the list
        // unchanged.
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

    fun hasHistoryPurchase(productId: String) = historyPurchases.any { it.products.contains(productId) }

    /**
     * A purchase matches when its products list contains productId; an empty cache list gives
     * false.
     */
    fun hasActivePurchase(productId: String) = activePurchases.any { it.products.contains(productId) }

    companion object {
        @Volatile
        private var instance: BillingCache? = null

        @JvmStatic
        fun getInstance(): BillingCache {
            // Double-checked creation: the outer check skips the lock once the instance exists,
            // the inner check stops two threads that both passed the outer check from creating two
            // instances, and @Volatile makes the write visible to other threads.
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
