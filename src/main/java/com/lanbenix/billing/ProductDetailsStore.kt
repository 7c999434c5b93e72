package com.lanbenix.billing

import com.android.billingclient.api.ProductDetails

/**
 * Shared product details, replaced as a whole map rather than edited in place.
 */
object ProductDetailsStore {
    var productDetails: Map<String, ProductDetails> = emptyMap()
}
