/*
 * Clicks rows of AllSnakeTrailsActivity. A gift trail that is not free opens InviteDialog and
 * leaves the saved trail at 0. The last trail that is neither free nor a gift is saved, broadcast,
 * and finishes the activity.
 */
package com.solvenor.rollingapp.snake

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.clickRow
import com.solvenor.rollingapp.emoji.InviteDialog
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SnakeTrailsTest {
    @Test
    fun aGiftTrailAsksForInvitesAndAFreeOneIsSavedAndBroadcast() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(AllSnakeTrailsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvSnakeTrails)
        val trails = TrailItem.allItems
        // Row positions are used as indexes into TrailItem.allItems, so the list is expected to
        // show the items in that order.
        clickRow(list, trails.indexOfFirst { it.isGift && !it.isFree })
        assertTrue(ShadowDialog.getLatestDialog() is InviteDialog)
        assertEquals(0, AppSettings.getSnakeTrail())

        val free = trails.last { !it.isFree && !it.isGift }
        clickRow(list, trails.indexOf(free))
        assertEquals(free.id, AppSettings.getSnakeTrail())
        // The trail change goes out under the snake_head_change action.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.solvenor.rollingapp.snake_head_change" })
        assertTrue(activity.isFinishing)
    }
}
