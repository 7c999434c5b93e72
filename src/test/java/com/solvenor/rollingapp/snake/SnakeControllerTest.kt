/*
 * Exercises SnakeControllerOverlay with a recording Callback. The overlay window appears only once
 * overlay permission exists and a controller change is broadcast. Its d-pad turns a drag into
 * onAction values and the lift into one onRelease. In shooter mode it adds the special button and
 * a round label. A second test checks that a gift trail resolves to trail 0 until three invites
 * are counted.
 */
package com.solvenor.rollingapp.snake

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.InviteProgressTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class SnakeControllerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theOverlayOpensOnlyWithPermissionPassesDpadTurnsAndCarriesTheShooterHud() {
        AppSettings.setSnakeController(true)
        val turns = mutableListOf<Int>()
        var releases = 0
        // Only onAction and onRelease record anything. The flags describe a non-preview wallpaper
        // whose game is not ready but paused.
        val overlay = SnakeControllerOverlay(app, object : SnakeControllerOverlay.Callback {
            override fun onMove(x: Float, y: Float) {}
            override fun onRelease() { releases++ }
            override fun onPointer(pointer: Int, x: Float, y: Float) {}
            override fun onTap() {}
            override fun onAction(action: Int) { turns += action }
            override fun onToggle(enabled: Boolean) {}
            override fun onScale(scale: Float) {}
            override fun isPreviewMode() = false
            // The wallpaper service reports the snake mode as isGamePaused.
            override fun isGameReady() = false
            override fun isGamePaused() = true
        })
        // With permission denied, becoming visible shows nothing.
        ShadowSettings.setCanDrawOverlays(false)
        overlay.setWallpaperVisible(true)
        assertFalse(overlay.isShowing)

        ShadowSettings.setCanDrawOverlays(true)
        // Once permission exists, the broadcast alone makes the already visible overlay show its
        // window.
        SnakeControllerOverlay.sendControllerChange(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(overlay.isShowing)

        val wm = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        val dpad = wm.views.single().findViewById<SnakeDpadView>(R.id.snakeDpad)
        assertTrue(dpad.isShown)
        // At 200 by 200, the press at (100, 10) is top center and the move to (190, 100) is right
        // center. The test expects these as actions 0 then 1, and the lift as one release.
        dpad.layout(0, 0, 200, 200)
        touch(dpad, MotionEvent.ACTION_DOWN, 100f, 10f)
        touch(dpad, MotionEvent.ACTION_MOVE, 190f, 100f)
        touch(dpad, MotionEvent.ACTION_UP, 190f, 100f)
        assertEquals(listOf(0, 1), turns)
        assertEquals(1, releases)

        // In shooter mode the overlay carries the shooter's special button and its round.
        AppSettings.setWallpaperMode(4)
        // Progress 3 and 5 is set, and only the 5 is checked in the round label.
        overlay.setProgress(3, 5)
        SnakeControllerOverlay.sendControllerChange(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wm.views.single().findViewById<View>(R.id.btnShooterSpecial).isShown)
        assertTrue(wm.views.single().findViewById<TextView>(R.id.tvShooterRound).run { isShown && text.contains("5") })

        // Hiding the wallpaper removes the window, and release is called last.
        overlay.setWallpaperVisible(false)
        assertFalse(overlay.isShowing)
        overlay.release()
    }

    @Test
    fun aGiftTrailIsUsedOnlyAfterThreeInvites() {
        // Trail 3 is chosen, yet with no invites resolveTrailId(true) gives 0. After three
        // increments under SNAKE_TRAIL_KEY it gives 3.
        AppSettings.setSnakeTrail(3)
        assertEquals(0, TrailItem.resolveTrailId(true))
        repeat(3) { InviteProgressTracker.increment(app, 2, InviteProgressTracker.SNAKE_TRAIL_KEY) }
        assertEquals(3, TrailItem.resolveTrailId(true))
    }

    private fun touch(view: SnakeDpadView, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }
}
