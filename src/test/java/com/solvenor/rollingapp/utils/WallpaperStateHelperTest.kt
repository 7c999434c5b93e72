/*
 * Tests two state operations of WallpaperStateHelper: compactPagers closes gaps in the saved page
 * positions and moves the apps and photos on those pages along, and restoreState turns a pending
 * background and edited game settings into the applied values the running wallpaper reads.
 */
package com.solvenor.rollingapp.utils

import com.orm.SugarRecord
import com.solvenor.rollingapp.models.AppChecked
import com.solvenor.rollingapp.models.Pager
import com.solvenor.rollingapp.models.Photo
import com.solvenor.rollingapp.shooter.ShooterSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WallpaperStateHelperTest {
    @Test
    fun compactingPagesRenumbersThemAndMovesTheirItems() {
        // Pages at 0, 2 and 5 leave gaps, so compacting should map 0 to 0, 2 to 1 and 5 to 2.
        listOf(0, 2, 5).forEach { Pager(it).save() }
        AppChecked("com.a/com.a.Main").apply { pager = 5 }.save()
        Photo().apply { pager = 2 }.save()

        WallpaperStateHelper.compactPagers()

        assertEquals(listOf(0, 1, 2), Pager.listSorted().map { it.position })
        // The app on page 5 must follow its page to position 2, and the photo on page 2 must move
        // to 1.
        assertEquals(2, SugarRecord.listAll(AppChecked::class.java).single().pager)
        assertEquals(1, SugarRecord.listAll(Photo::class.java).single().pager)
        // One title per remaining page, so three after compacting.
        assertEquals(3, WallpaperStateHelper.getPagerTitles().count)
    }

    @Test
    fun aPickedBackgroundAndEditedGameSettingsAreAppliedOnlyOnceTheWallpaperIsSet() {
        AppSettings.setBackgroundPath("/old.png")
        WallpaperStateHelper.cachedWallpaperPath = "/new.png"
        AppSettings.setSnakeControlStyle(1)
        ShooterSettings.saveSetting("key_shooter_move_speed", 2)
        // Before restoreState the pending path comes back only when asked with true, and the saved
        // path, applied snake style and applied move speed keep their old values.
        assertEquals("/new.png", WallpaperStateHelper.getWallpaperPath(true))
        assertEquals("/old.png", WallpaperStateHelper.getWallpaperPath(false))
        assertEquals(0, AppSettings.getAppliedSnakeControlStyle())
        assertEquals(0, ShooterSettings.getMoveSpeed(false))

        // Saves the cached path as the background and copies the edited settings to their applied
        // versions.
        WallpaperStateHelper.restoreState()

        assertEquals("/new.png", AppSettings.getBackgroundPath())
        assertEquals("/new.png", WallpaperStateHelper.getWallpaperPath(true))
        // The running wallpaper reads the applied copies.
        assertEquals(1, AppSettings.getAppliedSnakeControlStyle())
        assertEquals(2, ShooterSettings.getMoveSpeed(false))
    }
}
