/*
 * Tests the share counter kept per level and key: three increments complete a level, later
 * increments stay at three, and other levels, other keys and levels outside one to three read
 * nothing.
 */
package com.solvenor.rollingapp.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InviteProgressTrackerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun threeSharesUnlockALevelAndTheCountStopsThere() {
        val key = InviteProgressTracker.SNAKE_SKIN_KEY
        // Two increments leave level 2 at 2, one short of complete.
        repeat(2) { InviteProgressTracker.increment(context, 2, key) }
        assertFalse(InviteProgressTracker.isComplete(context, 2, key))
        assertEquals(3, InviteProgressTracker.increment(context, 2, key))
        // A fourth increment still returns 3, so the count is capped rather than growing past the
        // goal.
        assertEquals(3, InviteProgressTracker.increment(context, 2, key))
        assertTrue(InviteProgressTracker.isComplete(context, 2, key))
        // Level 1 and the emoji key were never incremented, so reading 0 shows the counts of level
        // 2 under the snake key don't leak into them.
        assertEquals(0, InviteProgressTracker.getCount(context, 1, key))
        assertEquals(0, InviteProgressTracker.getCount(context, 2, InviteProgressTracker.EMOJI_ICON_KEY))
    }

    @Test
    fun levelsOutsideOneToThreeCountNothing() {
        // Level 4 returns 0 on increment instead of 1, and level 0 reads 0, so nothing is counted
        // outside levels one to three.
        assertEquals(0, InviteProgressTracker.increment(context, 4))
        assertEquals(0, InviteProgressTracker.getCount(context, 0))
    }
}
