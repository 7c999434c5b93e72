/*
 * Checks that only a purchase in the purchased state counts as premium. Each test builds a real
 * activity, a BillingActivityLifecycle that answers isPremiumPurchased, and a separate
 * BillingClientLifecycle that receives purchase updates as the library would deliver them. The two
 * meet only through the BillingCache singleton, so that cache is emptied before each test.
 */
package com.lanbenix.billing

import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.billing.BillingActivityLifecycle
import com.lanbenix.billing.billing.BillingClientLifecycle
import com.lanbenix.billing.billing.BillingConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumRuleTest {
    /**
     * One in-app id and one subscription id. The purchases below use the subscription id, so they
     * match a configured product.
     */
    private val config = object : BillingConfig {
        override fun getInAppProductIds() = listOf("one_time")
        override fun getSubscriptionProductIds() = listOf("premium_yearly_39")
    }

    /**
     * Builds a purchase from the library's JSON form. The token includes the state, so the pending
     * purchase and the purchased one never share a token.
     */
    private fun purchase(state: Int) = Purchase(
        """{"orderId":"GPA.1","productId":"premium_yearly_39","purchaseTime":1,""" +
            """"purchaseState":$state,"purchaseToken":"token-$state","acknowledged":true}""",
        "signature"
    )

    @Before
    fun clearCache() {
        // The cache is a process-wide singleton, and a purchase left from another test would make
        // the first assertion fail.
        BillingCache.getInstance().setActivePurchases(emptyList())
    }

    @Test
    fun onlyAnActivePurchaseMakesPremium() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val helper = BillingActivityLifecycle(activity, activity.application)
        helper.setBillingListener(config)
        // A separate client instance. Its updates reach the helper only through BillingCache.
        val client = BillingClientLifecycle(activity.application)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

        // A pending purchase (JSON state 4) is not active.
        client.onPurchasesUpdated(ok, mutableListOf(purchase(4)))
        assertFalse(helper.isPremiumPurchased())

        // A purchased one (JSON state 0), handed over as the library would, is.
        client.onPurchasesUpdated(ok, mutableListOf(purchase(0)))
        // Only the purchased entry is cached, so the cache holds 1 purchase and not 2.
        assertEquals(1, BillingCache.getInstance().activePurchases.size)
        assertTrue(helper.isPremiumPurchased())
    }
}
