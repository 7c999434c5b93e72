package com.lanbenix.lededge

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.lededge.ui.viewmodel.WallpaperViewModel
import com.lanbenix.lededge.ultis.StorageConfigUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first three items of each category are free and the rest are pro (bundled trees). */
@RunWith(RobolectricTestRunner::class)
class FirstThreeFreeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun videoWallpapersOfACategoryAfterTheThirdArePro() {
        // Neon x4 and Nature x1 from assets/background_tree.json
        assertEquals(listOf(false, false, false, true, false), WallpaperViewModel(app).magicalWallpapers.value!!.map { it.isPro() })
    }

    @Test
    fun edgeWallpapersAfterTheThirdOfARunArePro() {
        val items = StorageConfigUtils.getInstance().getWallpaperItems(app)
        // colour and gallery tiles, then Neon x4 and Love x1 from assets/wallpaper_tree.json
        assertEquals(listOf(false, false, false, false, false, true, false), items.map { it.isPro })
    }
}
