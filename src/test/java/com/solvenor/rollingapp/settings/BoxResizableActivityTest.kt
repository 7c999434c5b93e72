/*
 * Tests the box-resize screen that settings opens. The first test starts it with four edge
 * percents as extras, dismisses the guide and moves only the top edge by setting dstTop. Done must
 * then return RESULT_OK with top recomputed and left, right and bottom unchanged. The second test
 * checks the hand guide's horizontal bias against the box width the screen ends with.
 */
package com.solvenor.rollingapp.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.customview.ResizableBox
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BoxResizableActivityTest {

    @Test
    fun doneReturnsTheMovedEdgeAsAPercentAndTheOthersAsGiven() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // A small 9 by 16 PNG is enough for the screen to load as its background.
        val background = java.io.File(context.filesDir, "bg.png")
        background.outputStream().use {
            android.graphics.Bitmap.createBitmap(9, 16, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        AppSettings.setBackgroundPath(background.path) // the system wallpaper can't be read here
        val intent = Intent(context, BoxResizableActivity::class.java)
            .putExtra("key_percent_top", 10).putExtra("key_percent_left", 20)
            .putExtra("key_percent_right", 5).putExtra("key_percent_bottom", 15)
        val activity = Robolectric.buildActivity(BoxResizableActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.tvGoIt).performClick() // the first-run guide
        val box = activity.findViewById<ResizableBox>(R.id.resizableBox)
        // Half the box's height must come back as 50 percent. For example, a 1000-pixel-high box
        // gives dstTop 500 and a top of 500/1000, or 50.
        box.dstTop = box.height / 2
        activity.findViewById<android.view.View>(R.id.btnDone).performClick()

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The default of -1 makes a missing extra fail the comparison instead of reading as 0.
        assertEquals(listOf(50, 20, 5, 15), listOf("top", "left", "right", "bottom").map {
            result.getIntExtra("key_percent_$it", -1)
        })
    }

    @Test
    fun theFirstRunHandGuideIsPlacedByTheResizedBoxWidth() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val activity = Robolectric.buildActivity(BoxResizableActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val box = activity.findViewById<ResizableBox>(R.id.resizableBox)
        val screenWidth = com.solvenor.rollingapp.utils.ScreenUtils.getScreenWidth(context)
        val guide = activity.findViewById<android.view.View>(R.id.imgHandGuide)
        val bias = (guide.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).horizontalBias
        // Worked example: with a 1080 screen and an 864 box, each side margin is 108, and 108/1080
        // is 0.1. The bias is then 1 - 0.1 - 0.01 = 0.89, checked within 0.001.
        assertEquals(1f - (screenWidth - box.width) / 2f / screenWidth - 0.01f, bias, 0.001f)
    }
}
