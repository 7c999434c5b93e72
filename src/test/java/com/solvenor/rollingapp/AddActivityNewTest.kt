/*
 * Checks that AddActivityNew's four add cards start their list screens in the order app, photo,
 * video, emoji. The app-icon list must be told it came from "main". A back press must leave the
 * screen finishing within ten seconds of looper time.
 */
package com.solvenor.rollingapp

import android.os.Looper
import com.solvenor.rollingapp.appicon.AppIconActivity
import com.solvenor.rollingapp.emoji.AddEmojiActivity
import com.solvenor.rollingapp.photoicon.ListPhotoActivity
import com.solvenor.rollingapp.video.ListVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddActivityNewTest {

    @Test
    fun eachCardOpensItsListAndBackCloses() {
        val activity = Robolectric.buildActivity(AddActivityNew::class.java).setup().get()
        // Each click's started intent is read right after that click, so the list follows the
        // button order.
        val opened = listOf(R.id.btn_add_app, R.id.btn_add_photo, R.id.btn_add_video, R.id.btn_add_emoji).map {
            activity.findViewById<android.view.View>(it).performClick()
            shadowOf(activity).nextStartedActivity
        }

        assertEquals(listOf(AppIconActivity::class.java, ListPhotoActivity::class.java, ListVideoActivity::class.java, AddEmojiActivity::class.java).map { it.name },
            opened.map { it.component!!.className })
        // Only the app-icon start is checked for the previous-screen extra.
        assertEquals("main", opened[0].getStringExtra(AppIconActivity.KEY_PREVIOUS_ACTIVITY))
        activity.onBackPressedDispatcher.onBackPressed()
        // A loaded interstitial is shown after its delay and closes the screen once dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        assertTrue(activity.isFinishing)
    }
}
