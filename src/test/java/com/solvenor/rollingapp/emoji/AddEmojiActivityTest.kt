/*
 * Robolectric tests for the emoji picker screen. Each test starts AddEmojiActivity, waits for its
 * emoji grid to fill and taps the first cell. It then checks that one SelectedEmoji row was saved
 * and that the count label and the selected strip show it. The first test polls by hand, idling
 * the main looper and sleeping in turns, because idling the looper alone does not finish that
 * work. The second test uses the shared waitFor helper with a wide-screen qualifier to check the
 * strip's column count.
 */
package com.solvenor.rollingapp.emoji

import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.SelectedEmoji
import com.solvenor.rollingapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AddEmojiActivityTest {
    @Test
    fun aTappedEmojiIsDownloadedAndSavedAsSelected() {
        val activity = Robolectric.buildActivity(AddEmojiActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerEmoji)
        // This allows up to 100 rounds of an idle plus a 20 ms sleep, about two seconds at most.
        // return@repeat only ends the current round, so once items exist each remaining round
        // still idles and checks but skips the sleep.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((grid.adapter?.itemCount ?: 0) > 0) return@repeat
            Thread.sleep(20)
        }
        // Measuring and laying out the grid at 1080 by 1920 creates its view holders. Without them
        // findViewHolderForAdapterPosition(0) returns null and the !! throws.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Polls the Sugar table until the save caused by the tap has landed.
            if (SugarRecord.count<SelectedEmoji>(SelectedEmoji::class.java) > 0) return@repeat
            Thread.sleep(20)
        }

        val saved = SugarRecord.listAll(SelectedEmoji::class.java)
        assertEquals(1, saved.size)
        // The label shows how many selections are saved, so one tap must read "1".
        assertEquals("1", activity.findViewById<android.widget.TextView>(R.id.tvSelectedCount).text.toString())
        // The selected strip, three columns wide here, shows it.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerSelected).adapter!!.itemCount)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onAWidePhoneTheSelectedStripTakesFourColumnsAndShowsThePickedEmoji() {
        val activity = Robolectric.buildActivity(AddEmojiActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerEmoji)
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val strip = activity.findViewById<RecyclerView>(R.id.recyclerSelected)
        // The strip is laid out on the screen's width: four columns, which its listener hears
        // after the layout pass.
        waitFor { strip.childCount == 1 }

        // Without the qualifier the strip has three columns. The w411dp width must raise that to
        // four.
        assertEquals(4, (strip.layoutManager as GridLayoutManager).spanCount)
        assertEquals(1, strip.adapter!!.itemCount)
    }
}
