/*
 * Robolectric tests cover applying a wallpaper through the detail screen's action dialog. The
 * first test walks home, then the wallpaper list, then its second item, then the detail screen. It
 * presses apply and picks lock screen in the dialog fragment, then waits for the shadow wallpaper
 * manager to hold a lock bitmap with the stored image's height and no system wallpaper. The second
 * test opens the detail screen directly for a wallpaper whose image cannot load. It expects a
 * failure toast, and the loading dialog no longer showing.
 */
package com.lanbenix.broken.screen.wallpaper

import android.app.WallpaperManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.screens.WallpaperScreen
import com.lanbenix.broken.screen.wallpaper.ui.main.MainActivityBroken
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.WallpaperScreenDetailActivity
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.dialog.DialogActionSetWallpaper
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.list.WallpaperScreenListActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WallpaperScreenTest {
    // Buttons ignore taps within 500 ms of the previous one, counted from the clock's start.
    private fun pastClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Same polling as elsewhere but with 300 tries, so up to about 3 s of real sleeping before it
     * fails.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theChosenWallpaperIsSetOnTheLockScreenOnly() {
        val home = Robolectric.buildActivity(MainActivityBroken::class.java).setup().get()
        pastClickGuard()
        home.binding.itemWallpaper.performClick()
        val list = Robolectric.buildActivity(WallpaperScreenListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val grid = list.binding.rvWallpaperScreen
        // The grid is laid out again on every try so children appear once the data arrives; the
        // lambda returns the second child when it exists.
        waitFor { grid.layout(0, 0, 1080, 1920); grid.getChildAt(1) }.performClick()

        val detail = Robolectric.buildActivity(WallpaperScreenDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        pastClickGuard()
        detail.binding.btnActionApply.performClick()
        // Runs the queued fragment transaction so the dialog can be found by its tag, which is its
        // class name.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.findFragmentByTag(DialogActionSetWallpaper::class.java.name) as DialogActionSetWallpaper
        dialog.binding.tvActionSetLockScreen.performClick()

        val wallpapers = shadowOf(WallpaperManager.getInstance(detail))
        // The stored image (90 x 160), not the bundled offline one (48 x 48).
        assertEquals(160, waitFor { wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) }.height)
        // No system bitmap, so the home screen wallpaper was left alone.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun aWallpaperWhoseImageFailsToLoadEndsTheLoadingAndSaysSo() {
        // Id 9 with an image name the loader cannot find.
        val intent = Intent(ApplicationProvider.getApplicationContext(), WallpaperScreenDetailActivity::class.java)
            .putExtra("EXTRA_WALLPAPER_SCREEN", WallpaperScreen(9, "Missing", "missing.jpg", "missing.jpg"))
        val detail = Robolectric.buildActivity(WallpaperScreenDetailActivity::class.java, intent).setup().get()
        pastClickGuard()
        detail.binding.btnActionApply.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.findFragmentByTag(DialogActionSetWallpaper::class.java.name) as DialogActionSetWallpaper
        dialog.binding.tvActionSetLockScreen.performClick()

        // getTextOfLatestToast is null until a toast is shown, so waitFor waits for the first one.
        assertEquals(detail.getString(com.solvenor.rollingapp.R.string.set_wallpaper_failed), waitFor { ShadowToast.getTextOfLatestToast() })
        // The latest dialog is the loading one, shown on the choice.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
