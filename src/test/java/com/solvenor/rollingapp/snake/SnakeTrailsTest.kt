package com.solvenor.rollingapp.snake

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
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
        fun click(index: Int) {
            list.scrollToPosition(index)
            val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
            list.measure(spec(1080), spec(1920)); list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val trails = TrailItem.allItems
        click(trails.indexOfFirst { it.isGift && !it.isFree })
        assertTrue(ShadowDialog.getLatestDialog() is InviteDialog)
        assertEquals(0, AppSettings.getSnakeTrail())

        val free = trails.last { !it.isFree && !it.isGift }
        click(trails.indexOf(free))
        assertEquals(free.id, AppSettings.getSnakeTrail())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.solvenor.rollingapp.snake_head_change" })
        assertTrue(activity.isFinishing)
    }
}
