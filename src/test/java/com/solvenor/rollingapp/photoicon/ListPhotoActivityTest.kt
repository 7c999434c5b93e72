/*
 * Drives the photo-icon screen end to end. A tap on the pick item launches a picker, which the
 * test answers with two local files carried as ClipData, and the test waits until two Photo rows
 * exist. It checks that each file's contents were copied under filesDir/photoicons and that both
 * saved paths point inside that folder. It also checks that leaving with back sends a
 * photo_icon_change broadcast.
 */
package com.solvenor.rollingapp.photoicon

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ListPhotoActivityTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun twoPickedPhotosAreCopiedAndSaved() {
        val activity = Robolectric.buildActivity(ListPhotoActivity::class.java).setup().get()
        // The picker ignores taps within half a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(R.id.itemPick).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Each file holds its own name as text, so reading the copies back as a and b shows that
        // both were copied, not one twice.
        val uris = listOf("a", "b").map { name ->
            Uri.fromFile(File(context.cacheDir, "$name.jpg").apply { writeText(name) })
        }
        val picked = Intent().apply {
            // Several picks arrive as ClipData items rather than as the intent's single data Uri.
            clipData = ClipData.newRawUri(null, uris[0]).apply { addItem(ClipData.Item(uris[1])) }
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (SugarRecord.count<Photo>(Photo::class.java) == 2L) return@repeat
            Thread.sleep(20)
        }
        // One more idle runs anything posted after the second row was saved, before the copies are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val copies = File(context.filesDir, "photoicons").listFiles()!!.map { it.readText() }.sorted()
        assertEquals(listOf("a", "b"), copies)
        val saved = SugarRecord.listAll(Photo::class.java)
        assertEquals(2, saved.size)
        assertTrue(saved.all { it.path.startsWith(File(context.filesDir, "photoicons").path) })
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(context).broadcastIntents.any { it.action == "photo_icon_change" })
    }
}
