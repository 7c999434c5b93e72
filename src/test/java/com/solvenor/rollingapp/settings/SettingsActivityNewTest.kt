/*
 * Checks that controls on the new settings screen write to AppSettings and announce each change
 * with a broadcast. It also checks that saved values show again when the screen reopens. Results
 * from BoxResizableActivity are read from the same percent extras that screen returns. The
 * bounce-speed radio group must map to restitution values in both directions. This includes a
 * value set elsewhere, which must survive opening the screen unchanged.
 */
package com.solvenor.rollingapp.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityNewTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aSwitchAndTheBoxResultAreSavedAndBroadcast() {
        val activity = Robolectric.buildActivity(SettingsActivityNew::class.java).setup().get()

        // The current value is read first, so the test holds whatever default the switch starts
        // from.
        val sound = AppSettings.isSound()
        activity.findViewById<android.view.View>(R.id.switchSound).performClick()
        assertEquals(!sound, AppSettings.isSound())
        assertEquals("sound_change", shadowOf(context).broadcastIntents.last().action)

        activity.findViewById<android.view.View>(R.id.llBoxSize).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BoxResizableActivity::class.java.name, started.intent.component!!.className)
        // Only top and bottom are sent, and they must land as the roof-top and floor-height
        // percents.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("key_percent_top", 12).putExtra("key_percent_bottom", 30))
        assertEquals(listOf(12, 30), listOf(AppSettings.getRoofTopPercent(), AppSettings.getFloorHeightPercent()))
        assertEquals("box_change", shadowOf(context).broadcastIntents.last().action)
    }

    @Test
    fun aBounceSpeedAndABorderWidthChosenInTheirGroupsAreSavedAndBroadcast() {
        val activity = Robolectric.buildActivity(SettingsActivityNew::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.radioCrazy).performClick()
        // The crazy speed stores a restitution of 1.6, compared with no tolerance.
        assertEquals(1.6f, AppSettings.getIconRestitution(), 0f)
        assertEquals("restitution_change", shadowOf(context).broadcastIntents.last().action)

        activity.findViewById<android.view.View>(R.id.rbLarge).performClick()
        assertEquals(3, AppSettings.getBorderWidth())
        // The action string is compared exactly as spelled here.
        assertEquals("boder_width_change", shadowOf(context).broadcastIntents.last().action)
    }

    @Test
    fun eachSavedBounceSpeedIsCheckedAgainWhenTheSettingsReopen() {
        // Each round clicks a speed on one instance and reads it back through a fresh one. This
        // shows that the checked button comes from what was saved, not from the view that was
        // clicked.
        listOf(R.id.radioNormal, R.id.radioFast, R.id.radioCrazy, R.id.radioSlow).forEach { speed ->
            Robolectric.buildActivity(SettingsActivityNew::class.java).setup().get()
                .findViewById<android.view.View>(speed).performClick()
            val reopened = Robolectric.buildActivity(SettingsActivityNew::class.java).setup().get()
            assertEquals(speed, reopened.findViewById<android.widget.RadioGroup>(R.id.radioSpeed).checkedRadioButtonId)
        }
    }

    @Test
    fun openingTheSettingsKeepsABounceSetWithTheSlider() {
        // 0.8 is a value the screen shows as Fast. Opening the screen must check Fast without
        // overwriting the stored 0.8.
        AppSettings.setIconRestitution(0.8f)

        val activity = Robolectric.buildActivity(SettingsActivityNew::class.java).setup().get()

        assertEquals(R.id.radioFast, activity.findViewById<android.widget.RadioGroup>(R.id.radioSpeed).checkedRadioButtonId)
        assertEquals(0.8f, AppSettings.getIconRestitution(), 0f)
    }
}
