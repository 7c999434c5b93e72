/*
 * Shared helpers that open the LED-edge home and tap its tiles for the other lededge tests, plus a
 * test of the home's two tabs. openLedHome starts the home with the purchase-activity extra and
 * idles the main looper. tabs finds the tab fragment by its tag. tapTile switches the page, forces
 * that page's list to lay out, and clicks a row. tapTile depends on the tab fragment and the page
 * fragment "f<page>" both being present.
 */
package com.lanbenix.lededge

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.lededge.ui.activity.LedEdgeWallpaperActivity
import com.lanbenix.lededge.ui.fragment.WallpaperTabFragment
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The LED-edge home as the main screen's LED button opens it. */
fun openLedHome(): LedEdgeWallpaperActivity {
    val intent = Intent(ApplicationProvider.getApplicationContext(), LedEdgeWallpaperActivity::class.java)
        .putExtra(LedEdgeWallpaperActivity.PURCHASE_ACTIVITY_EXTRA, ProPurchaseYearlyActivity::class.java.name)
    return Robolectric.buildActivity(LedEdgeWallpaperActivity::class.java, intent).setup().get()
        .also { ShadowLooper.idleMainLooper() }
}

/**
 * The cast throws if no fragment carries WallpaperTabFragment.TAG.
 */
val LedEdgeWallpaperActivity.tabs get() = supportFragmentManager.findFragmentByTag(WallpaperTabFragment.TAG) as WallpaperTabFragment

/** Taps the tile at [position] of the home's page [page] (0 video wallpapers, 1 LED-edge wallpapers). */
fun LedEdgeWallpaperActivity.tapTile(page: Int, position: Int) {
    (if (page == 0) tabs.binding.firstTab else tabs.binding.secondTab).performClick()
    ShadowLooper.idleMainLooper()
    // "f" plus the item id is the tag that ViewPager2's FragmentStateAdapter gives its page
    // fragments; with default ids this is the position, such as "f1" for the second page.
    val list = supportFragmentManager.findFragmentByTag("f$page")!!.requireView()
        .findViewById<RecyclerView>(res.R.id.recycleBackgroundList)
    // A RecyclerView has no view holders until it is measured and laid out; 1080 by 9000 leaves
    // room for the tapped position to be bound.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 9000)
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    // findViewHolderForAdapterPosition returns null when the position was not laid out, and the !!
    // then throws.
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    ShadowLooper.idleMainLooper()
}

/** L1: the LED-edge home hosts the two tabs; the second tab shows the edge-settings buttons. */
@RunWith(RobolectricTestRunner::class)
class LedEdgeHomeTest {
    @Test
    fun homeShowsTwoTabsAndTheSecondShowsEdgeSettings() {
        val tabs = openLedHome().tabs
        assertEquals(2, tabs.binding.viewPager.adapter!!.itemCount)

        tabs.binding.secondTab.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, tabs.binding.viewPager.currentItem)
        assertTrue(tabs.binding.secondTab.isSelected)
        assertEquals(View.VISIBLE, tabs.binding.btnEdgeSettings.visibility)
    }
}
