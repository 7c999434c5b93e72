package com.lanbenix.billing.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.s_2

/**
 * Carries one purchase update. purchases may be null and is passed on as-is.
 */
class PurchasesUpdate(val billingResult: s_2, val purchases: List<Purchase>?)
