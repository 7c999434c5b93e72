/*
 * Pairs a BillingResult with its purchase list, which may be null.
 */
package com.lanbenix.billing.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class PurchaseUpdateResponse(
    val billingResult: BillingResult,
    val purchases: List<Purchase>?,
)
