/*
 * Checks the app picker screen with three launcher apps installed, one of them already saved as
 * AppChecked. The saved app is left out of the list. Each clicked row leaves the list. Going back
 * stores every picked app, broadcasts "app_icon_change" and finishes the screen.
 */
package com.solvenor.rollingapp.appicon

import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.addLauncherApps
import com.solvenor.rollingapp.waitFor
import com.solvenor.rollingapp.models.AppChecked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppIconActivityTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = addLauncherApps("alpha", "beta", "gamma")

    @Test
    fun twoSelectedAppsJoinTheSavedOneAndBackBroadcastsTheChange() {
        AppChecked("com.gamma/com.gamma.Main").save()
        val intent = Intent(context, AppIconActivity::class.java).putExtra(AppIconActivity.KEY_PREVIOUS_ACTIVITY, "main")
        val activity = Robolectric.buildActivity(AppIconActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerAppIcon)
        // The saved app is already checked, so the other two and this app's own launcher entry
        // are offered (sorted by label, the two first).
        waitFor { list.adapter!!.itemCount == 3 }

        // The list ends with one row left, so each click takes its row out and the second click at
        // position 0 lands on the row that moved up.
        repeat(2) {
            // measure(0, 0) passes unspecified specs, and the layout gives the list a 1080×1920
            // area so that view holders exist for the rows.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.isFinishing }

        assertEquals(1, list.adapter!!.itemCount)
        // The two picked apps join the pre-saved gamma, each named as package/activity, as
        // addLauncherApps builds them.
        assertEquals(listOf("com.alpha/com.alpha.Main", "com.beta/com.beta.Main", "com.gamma/com.gamma.Main"),
            SugarRecord.listAll(AppChecked::class.java).map { it.name }.sorted())
        assertTrue(shadowOf(context).broadcastIntents.any { it.action == "app_icon_change" })
        assertTrue(activity.isFinishing)
    }
}
