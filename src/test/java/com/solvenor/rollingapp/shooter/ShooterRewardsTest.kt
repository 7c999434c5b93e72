package com.solvenor.rollingapp.shooter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.utils.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShooterRewardsTest {
    @Before
    fun setUp() {
        PreferenceStore.getInstance().init(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun aBonusLevelWinGivesALegendaryDayLongTrialThatExpires() {
        val reward = RewardCatalog.rewardForWin(5)!!
        assertEquals(RewardCatalog.RARITY_LEGENDARY, reward.rarity)
        val hours = (reward.endTime - System.currentTimeMillis()) / 3_600_000.0
        assertEquals(24.0, hours, 0.01)
        assertTrue(RewardCatalog.isTrialActive(reward.type, reward.key))
        assertEquals(RewardCatalog.getTrialsEndingBetween(0, Long.MAX_VALUE).single().key, reward.key)
        // The crate roll: 16 choices with the won reward at the slot the view stops on.
        val choices = RewardCatalog.buildChoices(reward, 16, 12)
        assertEquals(16, choices.size)
        assertTrue(choices[12] === reward)
    }

    @Test
    fun completedMissionsGiveOneChestADay() {
        val m = ShooterMissionManager
        assertNull(m.claimReward())
        repeat(60) {
            m.missions.forEach { mission -> mission.param?.let { m.advanceShip(it) } }
            m.advanceLevelCleared()
            m.advanceNovaCollected()
        }
        assertTrue(m.canClaim)
        val claim = m.claimReward()
        assertNotNull(claim!!.reward)
        assertEquals(1, claim.streak)
        assertNull(m.claimReward())
    }
}
