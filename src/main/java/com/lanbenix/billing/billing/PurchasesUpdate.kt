/*
 * Pairs a billing result with its optional purchase list for event delivery.
 */
package com.lanbenix.billing.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult

class PurchasesUpdate(val billingResult: BillingResult, val purchases: List<Purchase>?)
