/*
 * Opens the main screen with the discount flag on and a product answer stored, then checks the
 * offer dialog and the floating gift box. The flag and the stored product details are
 * process-wide, so tearDown clears both. The test checks the dialog's countdown and its formatted
 * sale price, then taps the gift box to reopen the offer, and finally closes the box.
 */
package com.lanbenix.billing

import android.os.Looper
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.lanbenix.billing.view.GiftBoxFloatingView
import com.lanbenix.billing.view.TimerView
import com.solvenor.rollingapp.MainActivityNew
import com.solvenor.rollingapp.utils.RuntimeFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DiscountGiftTest {
    @After
    fun tearDown() {
        // Both values are global, so leaving them set would show the offer in unrelated tests.
        RuntimeFlags.getInstance().enabled = false
        ProductDetailsStore.productDetails = emptyMap()
    }

    @Test
    fun theMainScreenOffersTheDiscountWithItsCountdownAndTheGiftBox() {
        // Remote Config's "show_discount_2024", and the library's answer to the product query.
        RuntimeFlags.getInstance().enabled = true
        // Only the discount product is present, built by the helper in YearlyPaywallTest.
        ProductDetailsStore.productDetails =
            mapOf("pro_yearly_discount" to YearlyPaywallTest.productDetails("pro_yearly_discount"))
        val main = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The offer is expected to be the dialog shown last once the main screen and the looper
        // have settled.
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer.isShowing)
        assertEquals(View.VISIBLE, offer.findViewById<TimerView>(R.id.timerView).visibility)
        // The sale line strikes the old price and bolds the year word that its text holds.
        val sale = offer.findViewById<TextView>(R.id.tvSalePrice).text as Spanned
        // single() also asserts that exactly one bold span exists, and the text under it must
        // equal the bl_year string.
        val bold = sale.getSpans(0, sale.length, StyleSpan::class.java).single()
        assertEquals(main.getString(R.string.bl_year), sale.substring(sale.getSpanStart(bold), sale.getSpanEnd(bold)))
        assertEquals(1, sale.getSpans(0, sale.length, StrikethroughSpan::class.java).size)

        // A tap on the floating gift box offers the discount again; its close button removes it.
        val giftBoxes = { main.findViewById<ViewGroup>(R.id.clGiftBox).children.filterIsInstance<GiftBoxFloatingView>() }
        val box = giftBoxes().single()
        // A down event and an up event at the same point, 1 ms apart, make a tap the view's touch
        // handling can recognise.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        box.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // A new dialog, not the first offer, must now be the latest one shown.
        assertNotSame(offer, ShadowDialog.getLatestDialog())
        (0 until box.childCount).map { box.getChildAt(it) }.filterIsInstance<ImageView>().last().performClick()
        assertEquals(0, giftBoxes().count())
    }
}
