/*
 * Holds one shared product details map, empty until it is reassigned.
 */
package com.lanbenix.billing

import com.android.billingclient.api.ProductDetails

object ProductDetailsHolder {
    var productDetails: Map<String, ProductDetails> = emptyMap()
}
