/*
 * Follows an icon pack from the pack list to being applied: a row in the list fragment, the
 * preview it opens, the download that starts the install screen, and the apply button. Robolectric
 * builds each next screen from the intent the previous one started, because nothing launches it
 * otherwise. The result is read from IconResolver's saved mapping, the AppChecked records and the
 * screen started after applying.
 */
package com.solvenor.rollingapp.customicon

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.addLauncherApps
import com.solvenor.rollingapp.waitFor
import com.solvenor.rollingapp.models.AppChecked
import com.solvenor.rollingapp.settings.RecommendBgActivity
import com.solvenor.rollingapp.utils.IconResolver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IconPackFlowTest {
    @Before
    fun setUp() = addLauncherApps("Camera", "Clock", "Notes")

    /**
     * Unspecified measure specs and a 1080×1920 layout make the rows bind, so a view holder can be
     * found at the position.
     */
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aDownloadedPackGivesItsIconsToTheMatchingApps() {
        AppChecked("com.camera/com.camera.Main").save()
        val packs = Robolectric.buildActivity(CustomIconActivity::class.java).setup().get()
        var themes: RecyclerView? = null
        // The pack list is the view of one of the activity's fragments; the loop waits until that
        // fragment exists and shows two packs.
        waitFor {
            themes = packs.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view as? RecyclerView }
            (themes?.adapter?.itemCount ?: 0) == 2
        }
        themes!!.clickAt(0)
        val preview = Robolectric.buildActivity(ThemePreviewActivity::class.java, shadowOf(packs).nextStartedActivity).setup().get()

        preview.findViewById<View>(R.id.btnDownload).performClick()
        // The download may finish after the click, so the loop waits for the next screen's intent.
        // Peeking leaves that intent in place for nextStartedActivity below.
        waitFor { shadowOf(preview).peekNextStartedActivity() != null }
        val install = Robolectric.buildActivity(InstallCustomIconActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()
        waitFor { install.findViewById<View>(R.id.btnApply).visibility == View.VISIBLE }
        // The saved app's icon comes selected; the clock, matched by name, is picked by hand.
        install.findViewById<RecyclerView>(R.id.recyclerIcons).clickAt(1)
        install.findViewById<View>(R.id.btnApply).performClick()

        // Only the camera (saved before) and the clock (picked) are mapped. Notes, also installed,
        // gets no icon.
        assertEquals(setOf("com.camera/com.camera.Main", "com.clock/com.clock.Main"), IconResolver.loadMapping().keys)
        // Mapping values are file paths; only their last segment is compared.
        assertEquals(listOf("camera.png", "clock.png"), IconResolver.loadMapping().values.map { it.substringAfterLast('/') }.sorted())
        // Applying also saves the clock as an AppChecked app, next to the camera saved at the
        // start.
        assertEquals(listOf("com.camera/com.camera.Main", "com.clock/com.clock.Main"), SugarRecord.listAll(AppChecked::class.java).map { it.name }.sorted())
        assertEquals(RecommendBgActivity::class.java.name, shadowOf(install).nextStartedActivity.component!!.className)
    }
}
