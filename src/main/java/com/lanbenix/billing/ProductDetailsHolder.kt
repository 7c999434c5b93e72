package com.lanbenix.billing

import com.android.billingclient.api.m0_2

object ProductDetailsHolder {
    /**
     * Starts empty, so lookups find nothing until a map is assigned.
     */
    var productDetails: Map<String, m0_2> = emptyMap()
}
