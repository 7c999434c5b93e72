/*
 * One Robolectric test checks that the funny sound detail screen prepares the chosen category's
 * sound and plays it when its picture is pressed. It registers media info for the sound's cache
 * path, records each player created through a create listener, and walks home, then the sound
 * list, then its first category, then the detail screen. It waits for the newest player to be
 * prepared, touches the preview, and expects that player to have started.
 */
package com.lanbenix.broken.screen.wallpaper

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.google.firebase.FirebaseApp
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.detail.FunnySoundDetailActivity
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.list.FunnySoundListActivity
import com.lanbenix.broken.screen.wallpaper.ui.main.MainActivityBroken
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class FunnySoundDetailActivityTest {
    // Buttons ignore taps within 500 ms of the previous one, counted from the clock's start.
    private fun pastClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun pressingThePictureOfTheChosenCategoryPlaysItsSound() {
        // Storage copies the stored sound into the app's cache.
        val context = FirebaseApp.getInstance().applicationContext
        // ShadowMediaPlayer can prepare only data sources registered with addMediaInfo, so this
        // URI must match the one the screen sets; MediaInfo(1000, 0) gives a 1000 ms duration and
        // no preparation delay.
        val soundUri = Uri.fromFile(File(context.cacheDir, "storage/funny_sounds_new/1/horn.wav"))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, soundUri), ShadowMediaPlayer.MediaInfo(1000, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        // The listener gets each new player's shadow in creation order, so last() is always the
        // newest player.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }

        val home = Robolectric.buildActivity(MainActivityBroken::class.java).setup().get()
        pastClickGuard()
        home.binding.itemFunnySound.performClick()
        val list = Robolectric.buildActivity(FunnySoundListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The shared grid layout shows no info icon where nothing answers it.
        assertFalse(list.findViewById<android.view.View>(com.solvenor.rollingapp.R.id.ivRight).isShown)
        val grid = list.binding.rvFunnySounds
        repeat(200) { if (grid.childCount == 0) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); grid.layout(0, 0, 1080, 1920) } }
        pastClickGuard()
        grid.getChildAt(0).performClick()
        val activity = Robolectric.buildActivity(FunnySoundDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // return@repeat ends only the current pass, so once the player is prepared the remaining
        // passes return at once without sleeping.
        repeat(200) {
            if (players.lastOrNull()?.state == ShadowMediaPlayer.State.PREPARED) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.last().state)

        // The event times come from the looper's current uptime, which the earlier idling has
        // moved forward, instead of 0.
        val now = SystemClock.uptimeMillis()
        activity.binding.ivPreview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
    }
}
