/*
 * Checks that ResizableBox reads its insets from styled attributes and responds to drags. Each box
 * is built from an attribute set under an AppCompat theme, laid out at 1000×1000, and drawn before
 * each drag, since drawing places the handles the touches must hit. Touches go straight to
 * onTouchEvent. The insets dstTop, dstLeft, dstRight and dstBottom are distances in pixels from
 * the matching side of the view.
 */
package com.solvenor.rollingapp.customview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResizableBoxTest {

    private fun touch(box: ResizableBox, action: Int, x: Int, y: Int) {
        val event = MotionEvent.obtain(0L, 0L, action, x.toFloat(), y.toFloat(), 0)
        box.onTouchEvent(event)
        // Events come from a shared pool, so each one is handed back after use.
        event.recycle()
    }

    private fun styledBox(vararg attributes: Pair<Int, String>): ResizableBox {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_AppCompat)
        val attrs = Robolectric.buildAttributeSet()
        attributes.forEach { (attr, value) -> attrs.addAttribute(attr, value) }
        return ResizableBox(context, attrs.build())
    }

    private fun drawOn(box: ResizableBox) =
        box.draw(Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)))

    @Test
    fun theStyledInsetsHoldAndDraggingResizesOrMovesTheBox() {
        val box = styledBox(
            R.attr.boxInsetTop to "100px",
            R.attr.boxInsetLeft to "100px",
            R.attr.boxInsetRight to "200px",
            R.attr.boxInsetBottom to "50px",
            R.attr.boxShadeTop to "@drawable/bg_resizable_box_shade",
        )
        // The insets are set at construction, before any layout or drawing.
        assertEquals(listOf(100, 100, 200, 50), listOf(box.dstTop, box.dstLeft, box.dstRight, box.dstBottom))

        box.layout(0, 0, 1000, 1000)
        drawOn(box) // places the handles; the top shade comes from the styleable
        // the top handle sits mid-way along the top side: x (1000 - 200 + 100) / 2 = 450, y 100
        touch(box, MotionEvent.ACTION_DOWN, 450, 100)
        touch(box, MotionEvent.ACTION_MOVE, 450, 300)
        touch(box, MotionEvent.ACTION_UP, 450, 300)
        // Only the top side moved: from 100 down to 300, following the 200-pixel drag, while the
        // other three insets keep their values.
        assertEquals(300, box.dstTop)

        drawOn(box)
        // (500, 500) lies inside the box, which spans x 100 to 800 and y 300 to 950, and not on a
        // handle, so the drag moves the whole box. Moving 30 right and 20 down adds to left and
        // top and subtracts from right and bottom: 300+20, 100+30, 200-30, 50-20.
        touch(box, MotionEvent.ACTION_DOWN, 500, 500)
        touch(box, MotionEvent.ACTION_MOVE, 530, 520)
        touch(box, MotionEvent.ACTION_UP, 530, 520)
        assertEquals(listOf(320, 130, 170, 30), listOf(box.dstTop, box.dstLeft, box.dstRight, box.dstBottom))
    }

    @Test
    fun theTopHandleDraggedBelowTheBottomSideLeavesTheBoxUpright() {
        val box = styledBox(R.attr.boxInsetTop to "100px", R.attr.boxInsetBottom to "300px")
        box.layout(0, 0, 1000, 1000)
        drawOn(box)
        // The box spans y 100 to 700; the top handle is dragged to y 850, under the bottom side.
        touch(box, MotionEvent.ACTION_DOWN, 500, 100)
        touch(box, MotionEvent.ACTION_MOVE, 500, 850)
        touch(box, MotionEvent.ACTION_UP, 500, 850)
        // Both insets are unchanged, so the box is not turned inside out by a top side dragged
        // past its bottom.
        assertEquals(listOf(100, 300), listOf(box.dstTop, box.dstBottom))
    }
}
