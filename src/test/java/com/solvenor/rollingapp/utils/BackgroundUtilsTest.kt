/*
 * Checks that loading the downloaded background list puts the current season's folder first while
 * keeping every folder: a JSON tree of seven folders is written where BackgroundUtils reads it,
 * then the loaded order is compared.
 */
package com.solvenor.rollingapp.utils

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackgroundUtilsTest {

    @Test
    fun theSeasonsFolderLeadsTheDownloadedList() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        AppSettings.setWallpaperMode(0)
        val folders = listOf("galaxy", "halloween", "christmas", "new_year", "world_cup_26", "mid_autumn", "thanksgiving")
        File(activity.filesDir, "${BackgroundUtils.ROOT_FOLDER}/${BackgroundUtils.DEFAULT_TREE_FILE}").apply {
            parentFile!!.mkdirs()
            // Builds a JSON array with one object per folder, so the file holds seven entries that
            // differ only in their folder name.
            writeText(folders.joinToString(",", "[", "]") {
                """{"folder":"$it","category":"c","thumbnailName":"t.png","backgroundName":"b.png"}"""
            })
        }

        val loaded = BackgroundUtils().loadBackgroundRollings(activity).map { it.folder }

        // The expected head is worked out from today's month with the same MonthChecker checks, so
        // the test passes in any month; in other months it expects galaxy, which is also first in
        // the written list.
        val expectedFirst = when {
            MonthChecker.isMayToJuly() -> "world_cup_26"
            MonthChecker.isSeptember() -> "mid_autumn"
            MonthChecker.isOctober() -> "halloween"
            MonthChecker.isNovember() -> "thanksgiving"
            MonthChecker.isDecember() -> "christmas"
            MonthChecker.isJanuaryOrFebruary() -> "new_year"
            else -> "galaxy"
        }
        assertEquals(expectedFirst, loaded.first())
        // Comparing as sets shows no folder was dropped or added, whatever order follows the
        // first.
        assertEquals(folders.toSet(), loaded.toSet())
    }
}
