/*
 * Drives the page-dividing screen. The add-page menu item must leave pages at positions 0 and 1.
 * Tapping the one app on the first page then opens a dialog listing the pages. Choosing the second
 * entry must move the app's AppChecked row to page 1 and send page_change.
 */
package com.solvenor.rollingapp.settings.dividepage

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.addLauncherApps
import com.solvenor.rollingapp.models.AppChecked
import com.solvenor.rollingapp.models.Pager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DividePageActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aPageIsAddedAndAnAppMovedToIt() {
        addLauncherApps("Maps")
        // Saved as the splash saves a launcher app: by its component name.
        AppChecked("com.maps/com.maps.Main").save()
        val activity = Robolectric.buildActivity(DividePageActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.actionAddPage)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // listSorted returns the pages ordered by position, so a new page appended after page 0
        // reads as 0, 1.
        assertEquals(listOf(0, 1), Pager.listSorted().map { it.position })

        val pages = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        pages.currentItem = 0
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The ViewPager can hold more than one page's RecyclerView at a time. The only one with
        // children is the page showing Maps.
        val firstPage = (0 until pages.childCount).map { pages.getChildAt(it) as RecyclerView }.single { it.childCount > 0 }
        firstPage.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Entry 1 in the dialog list is page position 1, which the row's pager field must then
        // hold.
        dialog.listView.performItemClick(null, 1, 1)

        assertEquals(1, SugarRecord.listAll(AppChecked::class.java).single().pager)
        assertEquals("page_change", shadowOf(context as android.app.Application).broadcastIntents.last().action)
    }
}
