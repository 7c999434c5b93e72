/*
 * Checks RewardCatalog and ShooterMissionManager through their saved state. A win at bonus level 5
 * yields a legendary trial that ends 24 hours later. Once all missions are complete, the shooter
 * screen opens one chest, and its equip button starts the chooser highlighting the won key.
 */
package com.solvenor.rollingapp.shooter

import android.view.View
import com.solvenor.rollingapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShooterRewardsTest {
    @Test
    fun aBonusLevelWinGivesALegendaryDayLongTrialThatExpires() {
        val reward = RewardCatalog.rewardForWin(5)!!
        assertEquals(RewardCatalog.RARITY_LEGENDARY, reward.rarity)
        // endTime is compared with currentTimeMillis. Dividing the gap by 3,600,000 ms per hour
        // gives hours, with 0.01 h (36 s) of slack.
        val hours = (reward.endTime - System.currentTimeMillis()) / 3_600_000.0
        assertEquals(24.0, hours, 0.01)
        assertTrue(RewardCatalog.isTrialActive(reward.type, reward.key))
        // single() fails unless exactly one trial exists, so the win added one and only one.
        assertEquals(RewardCatalog.getTrialsEndingBetween(0, Long.MAX_VALUE).single().key, reward.key)
        // The crate roll: 16 choices with the won reward at the slot the view stops on.
        val choices = RewardCatalog.buildChoices(reward, 16, 12)
        assertEquals(16, choices.size)
        assertTrue(choices[12] === reward)
    }

    @Test
    fun completedMissionsOpenTodaysChestOnceOnTheShooterScreen() {
        val m = ShooterMissionManager
        // Nothing can be claimed before any mission advances.
        assertNull(m.claimReward())
        // Sixty rounds of every advance call complete the missions whatever their targets. A
        // mission with no param skips advanceShip.
        repeat(60) {
            m.missions.forEach { mission -> mission.param?.let { m.advanceShip(it) } }
            m.advanceLevelCleared()
            m.advanceNovaCollected()
        }
        val screen = Robolectric.buildActivity(CustomizeShooterActivity::class.java).setup().get()
        val chest = screen.findViewById<View>(R.id.btnOpenChest)
        chest.performClick()
        screen.findViewById<View>(R.id.btnVictoryEquip).performClick()

        val reward = RewardCatalog.getTrialsEndingBetween(0, Long.MAX_VALUE).single()
        assertEquals(reward.key, shadowOf(screen).nextStartedActivity.getStringExtra(ShooterChooseActivity.EXTRA_HIGHLIGHT))
        // After one opening the chest button is disabled and no further reward can be claimed.
        assertFalse(chest.isEnabled)
        assertNull(m.claimReward())
    }
}
