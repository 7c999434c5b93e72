/*
 * Drives the main screen through one cycle of the rolling live wallpaper. The feature button shows
 * the action panel, the set button sends the user to the system live-wallpaper picker for the
 * app's own service, and stop hides the rolling after a confirmation dialog. The stop button's
 * enabled state is checked at each stage: off with nothing set, on once the service is the
 * wallpaper, and off again after hiding.
 */
package com.solvenor.rollingapp

import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The main screen's rolling toggle: the picker starts it, the stop button hides it after confirming. */
@RunWith(RobolectricTestRunner::class)
class MainWallpaperToggleTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun setOpensThePickerAndStopHidesAfterConfirming() {
        val controller = Robolectric.buildActivity(MainActivityNew::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.btnRollingFeature).performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutRollingIconAction).visibility)
        assertFalse(main.findViewById<View>(R.id.btn_stop).isEnabled)

        main.findViewById<View>(R.id.btn_set_wallpaper).performClick()
        // The shadow records each intent the activity starts without running it, so this is the
        // picker request itself.
        val picker = shadowOf(main).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        val service = ComponentName(app, RollingLiveWallpaperServices::class.java)
        assertEquals(service, picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))

        // The user sets it in the picker; back on the main screen the toggle reads it.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        // The picker never runs here, so the user's choice is made by setting the component
        // directly.
        WallpaperManager.getInstance(app).setWallpaperComponent(service)
        // Brings the activity back to the foreground, as after returning from the picker, so the
        // toggle reads the new wallpaper.
        controller.pause().stop().restart().start().resume()
        val stop = main.findViewById<View>(R.id.btn_stop)
        assertTrue(stop.isEnabled)

        stop.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnStop).performClick()
        // Runs the work that the confirmation posted to the main looper before the broadcast and
        // the saved flag are checked.
        ShadowLooper.idleMainLooper()
        assertEquals("hide_rolling", shadowOf(app).broadcastIntents.last().action)
        assertTrue(AppSettings.isRollingHide())
        assertFalse(stop.isEnabled)
    }
}
