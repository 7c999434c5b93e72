package com.lanbenix.billing

import android.os.Looper
import android.widget.Button
import android.widget.RadioButton
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.ui.ProFeatureItem
import com.lanbenix.billing.ui.YearlyPurchaseActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class YearlyPaywallTest {
    class Paywall : YearlyPurchaseActivity() {
        var error: Int? = null
        override fun getYearlyProductId() = "premium_yearly_39"
        override fun getWeeklyProductId() = "premium_weekly_9"
        override fun getSubscriptionProductIds() = listOf(getWeeklyProductId(), getYearlyProductId())
        override fun getInAppProductIds() = emptyList<String>()
        override fun getFeatureItems() = listOf(ProFeatureItem(0, 0, false))
        override fun isFeatureCompareEnabled() = true
        override fun onBillingSetupFinished() {}
        override fun onPurchaseUpdated(billingResult: BillingResult, list: List<Purchase?>?) {}
        override fun onBillingError(errorCode: Int, message: String) {
            error = errorCode
        }
    }

    @Test
    fun withoutBillingThePaywallShowsFallbackPricesAndStays() {
        BillingCache.getInstance().setActivePurchases(emptyList())
        val paywall = Robolectric.buildActivity(Paywall::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertNotNull(paywall.error)
        val yearly = paywall.findViewById<RadioButton>(R.id.rbYearly)
        assertTrue(yearly.text.contains("39.99"))

        paywall.findViewById<Button>(R.id.btnPurchase).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(paywall.isFinishing)
    }
}
