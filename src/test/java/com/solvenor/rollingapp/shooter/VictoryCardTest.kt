/*
 * Builds the victory card for a level-5 reward inside a plain activity and lets its chest
 * animation run. It then checks the revealed name and the visible buttons. Equip must report true
 * just once, and collect adds nothing after it.
 */
package com.solvenor.rollingapp.shooter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.solvenor.rollingapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VictoryCardTest {
    @Test
    fun theChestOpensOnItsOwnRevealsTheWonRewardAndEquipAnswersOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val reward = RewardCatalog.rewardForWin(5)!!
        val answers = mutableListOf<Boolean>()
        val card = VictoryOverlay.createVictoryView(activity, reward, { answers += it })
        activity.setContentView(card)
        // This idle runs the layout, so the chest has a width and height for the bitmap below.
        shadowOf(Looper.getMainLooper()).idle()
        val chest = card.findViewById<View>(R.id.rewardView)
        val canvas = Canvas(Bitmap.createBitmap(chest.width, chest.height, Bitmap.Config.ARGB_8888))
        // 400 frames of 20 ms looper time (8 s in all), each followed by a draw of the chest. The
        // 2 ms sleep also moves the real clock between frames.
        repeat(400) {
            Thread.sleep(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            chest.draw(canvas)
        }

        assertEquals(activity.getString(reward.iconRes), card.findViewById<TextView>(R.id.tvVictoryName).text)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.layoutVictoryButtons).visibility)
        card.findViewById<View>(R.id.btnVictoryEquip).performClick()
        // Collect after equip must not answer again, so the list holds only the single true.
        card.findViewById<View>(R.id.btnVictoryCollect).performClick()
        assertEquals(listOf(true), answers)
    }
}
