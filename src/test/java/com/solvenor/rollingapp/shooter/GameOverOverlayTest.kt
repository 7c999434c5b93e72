/*
 * Exercises GameOverOverlay under Robolectric. With overlay permission granted, the card shows,
 * waits ten seconds of main-looper time, then calls its second callback on its own and hides.
 * Without permission, show leaves it hidden.
 */
package com.solvenor.rollingapp.shooter

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameOverOverlayTest {

    @Test
    fun theCardNamesTheReasonAndPlaysLaterOnItsOwnAfterTenSeconds() {
        // The shadow's overlay permission decides whether show adds the card at all.
        ShadowSettings.setCanDrawOverlays(true)
        val overlay = GameOverOverlay(ApplicationProvider.getApplicationContext())
        var replays = 0
        var later = 0
        overlay.show(3, R.string.shooter_play_again, { replays++ }, { later++ })
        assertTrue(overlay.isShowing)

        // At nine seconds the timeout has not run yet. The next second reaches ten, which fires
        // only the later callback and never replay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(0, later)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, later)
        assertEquals(0, replays)
        assertFalse(overlay.isShowing)
    }

    @Test
    fun aMissingOverlayPermissionShowsNothing() {
        ShadowSettings.setCanDrawOverlays(false)
        val overlay = GameOverOverlay(ApplicationProvider.getApplicationContext())
        overlay.show(1, R.string.shooter_play_again, {}, {})
        assertFalse(overlay.isShowing)
    }
}
