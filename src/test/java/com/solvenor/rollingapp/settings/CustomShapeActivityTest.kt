/*
 * Checks that circle shapes chosen on the icon-shape screen are written to the AppChecked table
 * when Done is pressed. The first test taps the circle on the whole Apps section, whose title
 * counts its icons. It expects the one saved app to become circular and an icon_shape_change
 * broadcast. The second test taps the circle on one app's row inside the section's nested list and
 * expects only that app to change. Each test registers launcher apps and saves matching AppChecked
 * rows before starting the activity.
 */
package com.solvenor.rollingapp.settings

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.addLauncherApps
import com.solvenor.rollingapp.tap
import com.solvenor.rollingapp.models.AppChecked
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomShapeActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun circleAllOnTheAppsSectionIsSavedAndBroadcastOnDone() {
        addLauncherApps("Maps")
        // Saved as the splash saves a launcher app: by its component name.
        AppChecked("com.maps/com.maps.Main").save()
        val activity = Robolectric.buildActivity(CustomShapeActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val sections = activity.findViewById<RecyclerView>(R.id.recyclerTypeIcon)
        // Position 0 of the sections list is the Apps section.
        val apps = sections.findViewHolderForAdapterPosition(0)!!.itemView
        // The count in the title comes from the saved rows: one here, for Maps.
        assertEquals("Apps (1 icons)", apps.findViewById<TextView>(R.id.tvTitle).text.toString())
        // This circle belongs to the section, so it applies to every app listed in it.
        apps.findViewById<ImageView>(R.id.imgCircle).performClick()
        activity.findViewById<android.view.View>(R.id.btnDone).performClick()

        val saved = SugarRecord.listAll(AppChecked::class.java).single()
        assertEquals("com.maps/com.maps.Main", saved.name)
        assertEquals(true, saved.isCircleShape)
        assertEquals("icon_shape_change", shadowOf(context as android.app.Application).broadcastIntents.last().action)
    }

    @Test
    fun aShapeTappedOnAnAppRowsCircleIsSavedOnDone() {
        addLauncherApps("Maps", "Clock")
        AppChecked("com.maps/com.maps.Main").save()
        AppChecked("com.clock/com.clock.Main").save()
        val activity = Robolectric.buildActivity(CustomShapeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val apps = activity.findViewById<RecyclerView>(R.id.recyclerTypeIcon).findViewHolderForAdapterPosition(0)!!.itemView
        // The Clock row is found by its label rather than by its position in the nested list.
        val clock = apps.findViewById<RecyclerView>(R.id.recyclerIcon).children
            .single { it.findViewById<TextView>(R.id.tvName).text == "Clock" }
        tap(activity.window.decorView, clock.findViewById(R.id.imgCircle))
        tap(activity.window.decorView, activity.findViewById(R.id.btnDone))

        // Maps stays false, so a tap on a row changes only that row's app.
        assertEquals(mapOf("com.maps/com.maps.Main" to false, "com.clock/com.clock.Main" to true),
            SugarRecord.listAll(AppChecked::class.java).associate { it.name to it.isCircleShape })
    }

}
