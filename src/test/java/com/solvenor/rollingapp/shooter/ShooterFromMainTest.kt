/*
 * Follows reward extras across two activity launches. MainActivityNew reads them and starts
 * CustomizeShooterActivity. That screen, once its main-looper work has run, starts
 * ShooterChooseActivity carrying the flame kind and the highlight key it was given.
 */
package com.solvenor.rollingapp.shooter

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.MainActivityNew
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The wallpaper's shooter reward opens the main screen, which opens the shooter screen and its chooser. */
@RunWith(RobolectricTestRunner::class)
class ShooterFromMainTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theRewardExtrasLeadToTheChooserOfThatKind() {
        // MainActivityNew reads these four extras under these literal keys. Here the buy flag is
        // false.
        val reward = Intent(app, MainActivityNew::class.java)
            .putExtra("open_customize_shooter", true)
            .putExtra("shooter_open_choose_kind", ShooterChooseActivity.KIND_FLAME)
            .putExtra("shooter_open_choose_highlight", "flame_2")
            .putExtra("shooter_open_choose_buy", false)
        val main = Robolectric.buildActivity(MainActivityNew::class.java, reward).setup().get()
        val customize = shadowOf(main).nextStartedActivity
        assertEquals(CustomizeShooterActivity::class.java.name, customize.component!!.className)

        // The recorded intent is reused to build the shooter screen, so the extras it carries
        // reach that activity.
        val shooter = Robolectric.buildActivity(CustomizeShooterActivity::class.java, customize).setup().get()
        // Runs the main-looper tasks queued during setup, so a launch posted there is recorded
        // before nextStartedActivity is read.
        ShadowLooper.idleMainLooper()
        val choose = shadowOf(shooter).nextStartedActivity
        assertEquals(ShooterChooseActivity::class.java.name, choose.component!!.className)
        assertEquals(ShooterChooseActivity.KIND_FLAME, choose.getIntExtra(ShooterChooseActivity.EXTRA_KIND, -1))
        assertEquals("flame_2", choose.getStringExtra(ShooterChooseActivity.EXTRA_HIGHLIGHT))
    }
}
