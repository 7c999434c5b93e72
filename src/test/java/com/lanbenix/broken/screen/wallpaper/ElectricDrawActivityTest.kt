/*
 * Robolectric tests, run with native graphics, follow the electric prank from the home screen to
 * the drawing. touchAndDraw stores the sound preference through the Koin-provided data store and
 * walks home, then the electric list, then its second item, then the draw activity. It touches the
 * centre of the electric view, renders the whole window into a bitmap, and returns the bitmap with
 * whether the vibrator is running. hasArcPixel looks for a strongly red pixel. Both tests require
 * arcs, but vibration only with sound on.
 */
package com.lanbenix.broken.screen.wallpaper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.Vibrator
import android.view.MotionEvent
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.ElectricActivity
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.ElectricDrawActivity
import com.lanbenix.broken.screen.wallpaper.ui.main.MainActivityBroken
import com.lanbenix.broken.screen.wallpaper.ui.view.ElectricView
import com.solvenor.rollingapp.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes drawing onto a Canvas produce real pixels, which hasArcPixel needs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ElectricDrawActivityTest {
    // Buttons ignore taps within 500 ms of the previous one, counted from the clock's start.
    private fun pastClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Home's electric tile, the list's red item (#FF1744), a touch; the activity's window drawn. */
    private fun touchAndDraw(soundOn: Boolean): Pair<Bitmap, Boolean> {
        // runBlocking makes sure the preference is written before any activity is built that could
        // read it.
        runBlocking { get<PreferenceDataStore>(PreferenceDataStore::class.java).setEnableSound(soundOn) }
        val home = Robolectric.buildActivity(MainActivityBroken::class.java).setup().get()
        pastClickGuard()
        home.binding.itemElectric.performClick()
        val list = Robolectric.buildActivity(ElectricActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Only this list answers the header's info icon, so only here it shows.
        assertTrue(list.findViewById<android.view.View>(R.id.ivRight).isShown)
        val grid = list.binding.rvElectrics
        // Waits for at least two children, since child 1 is the one clicked.
        repeat(200) { if (grid.childCount < 2) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); grid.layout(0, 0, 1080, 1920) } }
        pastClickGuard()
        grid.getChildAt(1).performClick()
        val activity = Robolectric.buildActivity(ElectricDrawActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val view = activity.findViewById<ElectricView>(R.id.electric_view)
        // The view has its size from setup's layout, so this touch lands at its centre.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        val window = activity.window.decorView
        // A bitmap the size of the decor view; drawing the decor view captures everything in the
        // window, including the electric view.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Vibration is read right after the touch, with no looper time passing in between.
        return bitmap to shadowOf(vibrator).isVibrating
    }

    /**
     * Samples every second pixel in both directions, a quarter of the bitmap. #FF1744 is red 255,
     * green 23, blue 68, which passes every bound, while white, black and grey fail the red and
     * green tests together.
     */
    private fun Bitmap.hasArcPixel(): Boolean {
        for (y in 0 until height step 2) for (x in 0 until width step 2) {
            val c = getPixel(x, y)
            if (Color.alpha(c) > 0 && Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 120) return true
        }
        return false
    }

    @Test
    fun touchDrawsArcsInTheItemsColourAndVibratesWithSoundOn() {
        val (bitmap, vibrating) = touchAndDraw(soundOn = true)
        assertTrue(bitmap.hasArcPixel())
        assertTrue(vibrating)
    }

    @Test
    fun soundOffGivesNoVibration() {
        val (bitmap, vibrating) = touchAndDraw(soundOn = false)
        assertTrue(bitmap.hasArcPixel())
        assertFalse(vibrating)
    }
}
