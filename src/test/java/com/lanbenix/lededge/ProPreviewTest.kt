package com.lanbenix.lededge

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.lededge.ui.activity.WallpaperPreviewActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** L5: the pro preview's Pro button opens the paywall named by the home's extra. */
@RunWith(RobolectricTestRunner::class)
class ProPreviewTest {
    @Test
    fun proButtonOpensThePaywallForItsResult() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WallpaperPreviewActivity::class.java)
            .putExtra("key_edge_live", true)
            .putExtra("key_wallpaper_name", "neon_1")
            .putExtra("EXTRA_PURCHASE_ACTIVITY_CLASS_NAME", ProPurchaseYearlyActivity::class.java.name)
        val preview = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, intent).create().get()
        preview.findViewById<android.view.View>(res.AppResources.IdRes.captionText).performClick()
        assertEquals(ProPurchaseYearlyActivity::class.java.name, shadowOf(preview).nextStartedActivityForResult.intent.component?.className)
    }
}
