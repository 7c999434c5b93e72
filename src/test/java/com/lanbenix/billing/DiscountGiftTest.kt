package com.lanbenix.billing

import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.ProductDetails
import com.lanbenix.billing.dialog.DiscountDialog
import com.lanbenix.billing.view.GiftBoxFloatingView
import com.lanbenix.billing.view.TimerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DiscountGiftTest {
    // Built as the billing library builds it from Play's answer.
    private fun productDetails(id: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance(
                """{"productId":"$id","type":"subs","title":"Pro","name":"Pro","description":"",""" +
                    """"subscriptionOfferDetails":[{"basePlanId":"yearly","offerIdToken":"t","offerTags":[],""" +
                    """"pricingPhases":[{"priceAmountMicros":19990000,"priceCurrencyCode":"USD",""" +
                    """"formattedPrice":"${'$'}19.99","billingPeriod":"P1Y","recurrenceMode":1}]}]}"""
            )

    @Test
    fun discountDialogCountsDownAndBuys() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ProductDetailsStore.productDetails = mapOf("pro_yearly_discount" to productDetails("pro_yearly_discount"))
        var bought = false
        val dialog = DiscountDialog(activity, "pro_yearly_discount", true, { bought = true }, {})
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dialog.isShowing())
        val shown = ShadowDialog.getLatestDialog()
        val timer = shown.findViewById<TimerView>(R.id.timerView)
        assertEquals(android.view.View.VISIBLE, timer.visibility)
        shown.findViewById<android.view.View>(R.id.btnBuyNow).performClick()
        assertTrue(bought)
    }

    @Test
    fun giftBoxTapsAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        var tapped = false
        val box = GiftBoxFloatingView(activity, parent, onClick = { tapped = true })
        parent.addView(box)

        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        box.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertTrue(tapped)

        assertSame(parent, box.parent)
        (0 until box.childCount).map { box.getChildAt(it) }
            .filterIsInstance<ImageView>().last().performClick()
        assertNull(box.parent)
    }
}
