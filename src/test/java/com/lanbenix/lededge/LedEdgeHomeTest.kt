package com.lanbenix.lededge

import android.content.Intent
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.lededge.ui.activity.LedEdgeWallpaperActivity
import com.lanbenix.lededge.ui.fragment.WallpaperTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** L1: the LED-edge home hosts the two tabs; the second tab shows the edge-settings buttons. */
@RunWith(RobolectricTestRunner::class)
class LedEdgeHomeTest {
    @Test
    fun homeShowsTwoTabsAndTheSecondShowsEdgeSettings() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // As MainApplication does at start; Storage is served from assets by the stand-in.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").build())
        val intent = Intent(context, LedEdgeWallpaperActivity::class.java)
            .putExtra("EXTRA_PURCHASE_ACTIVITY_CLASS_NAME", "com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity")
        val activity = Robolectric.buildActivity(LedEdgeWallpaperActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val tabs = activity.supportFragmentManager.findFragmentByTag(WallpaperTabFragment.TAG) as WallpaperTabFragment
        assertEquals(2, tabs.binding.viewPager.adapter!!.itemCount)

        tabs.binding.secondTab.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, tabs.binding.viewPager.currentItem)
        assertTrue(tabs.binding.secondTab.isSelected)
        assertEquals(View.VISIBLE, tabs.binding.btnEdgeSettings.visibility)
    }
}
