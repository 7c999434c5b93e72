/*
 * Walks from the main screen's snake button into CustomizeSnakeActivity and checks its settings.
 * The screen shows six head rows. The fast speed choice is saved as restitution 1.1 and the
 * joystick choice as control style 1. Broadcasts announce both changes.
 */
package com.solvenor.rollingapp.snake

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvenor.rollingapp.MainActivityNew
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomizeSnakeTest {
    @Test
    fun theMainScreensSnakeButtonOpensSettingsThatAreSavedAndBroadcast() {
        val main = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()
        main.findViewById<View>(R.id.btnSnakeFeature).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CustomizeSnakeActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(CustomizeSnakeActivity::class.java, intent).setup().get()
        // Runs posted main-looper work before the adapter's item count is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The built-in head and the five bundled in the Storage stand-in.
        assertEquals(6, screen.findViewById<RecyclerView>(R.id.rvSnakeHeads).adapter!!.itemCount)
        screen.findViewById<View>(R.id.radioSnakeFast).performClick()
        // The fast option is stored as icon restitution 1.1, compared with zero tolerance.
        assertEquals(1.1f, AppSettings.getIconRestitution(), 0f)
        screen.findViewById<View>(R.id.radioSnakeJoystick).performClick()
        assertEquals(1, AppSettings.getSnakeControlStyle())
        // A second idle lets any sends posted by the clicks be recorded before the broadcasts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Only actions are compared. restitution_change is a literal string, while the controller
        // change uses the overlay's constant.
        val sent = shadowOf(screen.application).broadcastIntents.map { it.action }
        assertTrue(sent.contains("restitution_change"))
        assertTrue(sent.contains(SnakeControllerOverlay.ACTION_CONTROLLER_CHANGE))
    }
}
