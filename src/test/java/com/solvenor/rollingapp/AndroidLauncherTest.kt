/*
 * Tests that AndroidLauncher's apply button starts ACTION_CHANGE_LIVE_WALLPAPER naming
 * RollingLiveWallpaperServices. The config adds the ShadowAndroidGraphics shadow and instruments
 * the libGDX Android backend package, so Robolectric shadows apply to its classes.
 */
package com.solvenor.rollingapp

import android.app.WallpaperManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices
import com.solvenor.rollingapp.services.ShadowAndroidGraphics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** T5: the in-app preview's apply button hands this app's wallpaper to the system picker. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class AndroidLauncherTest {
    @Test
    fun applyOpensTheLiveWallpaperPickerOnTheRollingService() {
        val preview = Robolectric.buildActivity(AndroidLauncher::class.java).setup().get()
        // Idling before and after the click runs posted work; the picker is read as a plain start,
        // not one for a result.
        shadowOf(Looper.getMainLooper()).idle()
        preview.findViewById<View>(R.id.btnPreviewApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val picker = shadowOf(preview).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        assertEquals(
            ComponentName(preview, RollingLiveWallpaperServices::class.java),
            picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT),
        )
    }
}
