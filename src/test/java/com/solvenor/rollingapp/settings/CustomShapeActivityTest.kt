package com.solvenor.rollingapp.settings

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.Photo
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
    fun circleAllOnThePhotosSectionIsSavedAndBroadcastOnDone() {
        Photo().apply { path = "/a.png"; isCircleShape = false }.save()
        val activity = Robolectric.buildActivity(CustomShapeActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val sections = activity.findViewById<RecyclerView>(R.id.recyclerTypeIcon)
        val photos = sections.findViewHolderForAdapterPosition(1)!!.itemView
        photos.findViewById<ImageView>(R.id.imgCircle).performClick()
        activity.findViewById<android.view.View>(R.id.btnDone).performClick()

        assertEquals(true, SugarRecord.listAll(Photo::class.java).single().isCircleShape)
        assertEquals("icon_shape_change", shadowOf(context as android.app.Application).broadcastIntents.last().action)
    }
}
