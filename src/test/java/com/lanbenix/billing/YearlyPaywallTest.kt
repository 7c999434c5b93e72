/*
 * Robolectric tests drive the yearly paywall activity first with no Play billing service to
 * connect to, then with a purchase handed straight to its billing client. The first test checks
 * the plans and prices shown without billing. It also checks that buying then neither finishes the
 * screen nor grants premium, that the legal text's two links open their pages in order, and that
 * the error dialog's OK closes the paywall. The second test reaches the private billing manager
 * and client by reflection and feeds them a successful purchase. It then checks that premium
 * reaches the app settings, the ad switch, a newly built shooter chooser and the snake controls.
 */
package com.lanbenix.billing

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.billing.billing.BillingActivityLifecycle
import com.lanbenix.billing.billing.BillingClientLifecycle
import com.lanbenix.billing.base.BaseBillingActivity
import com.solvenor.rollingapp.shooter.ShooterChooseActivity
import com.solvenor.rollingapp.snake.SnakeControls
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** M2: the paywall as the splash and the main screen open it, and premium from a purchase. */
@RunWith(RobolectricTestRunner::class)
class YearlyPaywallTest {
    /**
     * Runs after each test: the purchase cache is a getInstance singleton and premium is set
     * through a static setter, so a purchase in one test would otherwise still be there in the
     * next.
     */
    @After
    fun tearDown() {
        BillingCache.getInstance().setActivePurchases(emptyList())
        AppSettings.setPremium(false)
    }

    /**
     * idleFor moves the paused main looper's clock forward by the given seconds and runs every
     * task and delayed message due in that span; idle(0) runs only what is already due.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The paywall once its billing client has given up connecting (no Play billing service here). */
    private fun openPaywall(): ProPurchaseYearlyActivity =
        Robolectric.buildActivity(ProPurchaseYearlyActivity::class.java).setup().get().also { idle(5) }

    @Test
    fun withoutBillingThePaywallShowsFallbackPricesStaysOnBuyAndCloses() {
        val paywall = openPaywall()
        // Six rows in the plan list even though no product details were cached, so the list does
        // not wait for the billing library's answer.
        assertEquals(6, paywall.findViewById<RecyclerView>(R.id.rvPlans).adapter!!.itemCount)
        val yearly = paywall.findViewById<RadioButton>(R.id.rbYearly)
        // These are the prices shown without product details, not the 19.99 that productDetails
        // builds, because this test caches none.
        assertTrue(yearly.text.contains("39.99"))
        assertTrue(paywall.findViewById<RadioButton>(R.id.rbWeekly).text.contains("9.99"))
        // Trial off: the yearly plan and the plain subscribe button.
        paywall.findViewById<CompoundButton>(R.id.swEnableFreeTrial).isChecked = false
        assertTrue(yearly.isChecked)
        assertEquals(paywall.getString(R.string.bl_cta_subscribe), paywall.findViewById<Button>(R.id.btnPurchase).text)

        // With billing unavailable, a purchase click must neither finish the activity nor set
        // premium; the single assertFalse passes only when both are false.
        paywall.findViewById<Button>(R.id.btnPurchase).performClick()
        assertFalse(paywall.isFinishing || AppSettings.isPremium())

        val legal = paywall.findViewById<TextView>(R.id.tvLegal)
        // getSpans collects every ClickableSpan over the full length of the legal text; the
        // expected list fixes both their count (two) and the order they come back in.
        val links = (legal.text as Spanned).getSpans(0, legal.text.length, ClickableSpan::class.java)
        // Each span is clicked with the legal TextView as its view, and nextStartedActivity
        // removes the intent it returns, so each pass reads only the URL its own span opened.
        val opened = links.map { it.onClick(legal); shadowOf(paywall).nextStartedActivity.dataString }
        assertEquals(listOf("https://studio.example/terms-of-service", "https://studio.example/privacy-policy"), opened)

        // The code's answer to billing being unavailable: an error dialog whose OK closes the paywall.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs whatever the dialog button's click queued on the main looper before finishing is
        // checked.
        idle(0)
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun aPurchaseFromThePaywallUnlocksProItemsAndHidesAds() {
        val paywall = openPaywall()
        // The library's answer to the product query, then to the purchase flow.
        BillingCache.getInstance().putProductDetail(productDetails("premium_weekly_9"))
        paywall.findViewById<RadioButton>(R.id.rbWeekly).performClick()
        // Reads the private billingManager field declared on BaseBillingActivity, then the private
        // billingClientLifecycle inside it; renaming either field breaks this test when it runs,
        // not when it compiles.
        val manager = BaseBillingActivity::class.java.getDeclaredField("billingManager")
            .apply { isAccessible = true }.get(paywall) as BillingActivityLifecycle
        val client = BillingActivityLifecycle::class.java.getDeclaredField("billingClientLifecycle")
            .apply { isAccessible = true }.get(manager) as BillingClientLifecycle
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Calls the purchases-updated callback directly, as the billing library would at the end
        // of a purchase flow, with an OK result and one weekly purchase.
        client.onPurchasesUpdated(ok, mutableListOf(purchase("premium_weekly_9")))
        idle(0)
        assertTrue(paywall.isFinishing)
        assertTrue(AppSettings.isPremium() && AdUnitIds.adsDisabled)

        // Built after the purchase, so the chooser starts with premium already set and is expected
        // to hide its ad container.
        val shooter = Robolectric.buildActivity(ShooterChooseActivity::class.java,
            ShooterChooseActivity.createIntent(paywall, ShooterChooseActivity.KIND_BULLET)).setup().get()
        assertEquals(View.GONE, shooter.findViewById<View>(R.id.lnAds).visibility)
        assertTrue(SnakeControls.isPremiumUnlocked)
    }

    companion object {
        /** Built as the billing library builds them from Play's answers. */
        fun productDetails(id: String): ProductDetails =
            ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
                .newInstance(
                    """{"productId":"$id","type":"subs","title":"Pro","name":"Pro","description":"",""" +
                        """"subscriptionOfferDetails":[{"basePlanId":"p","offerIdToken":"t","offerTags":[],""" +
                        """"pricingPhases":[{"priceAmountMicros":19990000,"priceCurrencyCode":"USD",""" +
                        """"formattedPrice":"${'$'}19.99","billingPeriod":"P1Y","recurrenceMode":1}]}]}"""
                )

        /**
         * Purchase's public constructor takes the purchase JSON and a signature string; only the
         * product id varies between calls, while the order id, time, state and token are fixed.
         */
        fun purchase(id: String) = Purchase(
            """{"orderId":"GPA.1","productId":"$id","purchaseTime":1,"purchaseState":0,""" +
                """"purchaseToken":"token","acknowledged":true}""",
            "signature"
        )
    }
}
