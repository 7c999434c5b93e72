/*
 * Tests the video picker screen against a fake media store holding three videos: one video is
 * already saved, two grid items are tapped and the move button pressed, and the screen should
 * finish with result code 4 while the database holds each picked video once.
 */
package com.solvenor.rollingapp.video

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.waitFor
import com.solvenor.rollingapp.models.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListVideoActivityTest {
    /** The media store with three videos on the device. */
    class Videos : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores projection, selection and sort and returns the same three rows of display name
         * and path, so the screen sees a.mp4, b.mp4 and c.mp4 in that order.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA)).apply {
                listOf("a.mp4", "b.mp4", "c.mp4").forEach { addRow(arrayOf(it, "/sdcard/$it")) }
            }
        /**
         * The write methods do nothing, so the provider only serves reads.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        // Registering under the MediaStore authority routes the screen's media queries to Videos.
        Robolectric.buildContentProvider(Videos::class.java).create(MediaStore.AUTHORITY)
    }

    @Test
    fun twoPickedVideosAreSavedOnceAndTheScreenReturnsFour() {
        // a.mp4 is saved before the screen opens, so picking it again must not create a second
        // row.
        Video("a.mp4", "/sdcard/a.mp4", "/sdcard/a.mp4", 0).save()
        val activity = Robolectric.buildActivity(ListVideoActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerVideo)
        // The list is filled after setup returns, so the test waits until the adapter reports all
        // three videos.
        waitFor { grid.adapter!!.itemCount == 3 }
        // Measuring and laying out the grid at 1080 by 1920 creates the view holders, without
        // which the lookups below return null.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)

        // Taps positions 0 and 1, that is a.mp4 and b.mp4 in provider order.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.tvMove).performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(4, shadowOf(activity).resultCode)
        // The sorted names show a once and b once: a was not duplicated and c, never tapped, was
        // not saved.
        assertEquals(listOf("a.mp4", "b.mp4"), SugarRecord.listAll(Video::class.java).map { it.name }.sorted())
    }
}
