/*
 * Tests the pro path of an LED-edge tile. Tapping the tile starts WallpaperPreviewActivity for a
 * result, the preview's caption button starts the paywall for a result, and a RESULT_OK from the
 * paywall makes the preview start the live-wallpaper picker on MyWallpaperService. The tile's
 * background is copied from assets into the files folder first, so the preview finds it there.
 * After each test, AdUnitIds.ADS_DISABLED is set back to false.
 */
package com.lanbenix.lededge

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.lededge.livewallpaper.MyWallpaperService
import com.lanbenix.lededge.ui.activity.WallpaperPreviewActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** L5: a pro LED-edge tile opens the pro preview; its Pro button opens the paywall; once bought, the wallpaper is set. */
@RunWith(RobolectricTestRunner::class)
class ProPreviewTest {
    @After
    fun unpaid() {
        AdUnitIds.ADS_DISABLED = false
    }

    @Test
    fun aProTileOpensThePreviewWhosePurchaseSetsTheWallpaper() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // neon_4, the fourth of its category, is pro; its background is already downloaded.
        File(context.filesDir, "wallpaper/neon_4").mkdirs()
        File(context.filesDir, "wallpaper/neon_4/bg_4.png").writeBytes(context.assets.open("storage/led_edge/wallpaper/bg_4.png").readBytes())
        val home = openLedHome()
        // Page 1 lists the colour and gallery tiles and then Neon 1 to 4, so position 5 is neon_4.
        home.tapTile(1, 5)

        val previewIntent = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(WallpaperPreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<android.view.View>(res.AppResources.IdRes.captionText).performClick()
        val paywall = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(ProPurchaseYearlyActivity::class.java.name, paywall.component!!.className)

        // Hands RESULT_OK back with no data, as a completed purchase would.
        shadowOf(preview).receiveResult(paywall, Activity.RESULT_OK, null)
        val picker = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(ComponentName(context, MyWallpaperService::class.java), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
    }
}
