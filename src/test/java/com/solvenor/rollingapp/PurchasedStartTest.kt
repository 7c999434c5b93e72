/*
 * Checks that a start with an active purchase reaches the main screen without passing the yearly
 * paywall. The purchase enters through the billing lifecycle's purchase-update callback with an OK
 * result. The shared BillingCache is emptied after each test so the purchase does not carry into
 * later tests.
 */
package com.solvenor.rollingapp

import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.YearlyPaywallTest
import com.lanbenix.billing.billing.BillingClientLifecycle
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M2: with a purchase active (handed over as the billing library would), the start skips the paywall. */
@RunWith(RobolectricTestRunner::class)
class PurchasedStartTest {
    @After
    fun tearDown() {
        BillingCache.getInstance().setActivePurchases(emptyList())
    }

    @Test
    fun anActivePurchaseSkipsThePaywall() {
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        BillingClientLifecycle(ApplicationProvider.getApplicationContext())
            .onPurchasesUpdated(ok, mutableListOf(YearlyPaywallTest.purchase("premium_yearly_39")))
        val start = AppStart(System.out)
        // AppStart records every screen it passes through, so the paywall's absence can be checked
        // after the main screen is reached.
        assertTrue(start.run(30) is MainActivityNew)
        assertFalse(start.screens.any { it.endsWith("ProPurchaseYearlyActivity") })
    }
}
