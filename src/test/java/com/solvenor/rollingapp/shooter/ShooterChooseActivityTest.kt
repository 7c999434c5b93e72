package com.solvenor.rollingapp.shooter

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShooterChooseActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aFreeBulletIsSavedAndAProOneOpensThePaywall() {
        val intent = ShooterChooseActivity.createIntent(app, ShooterChooseActivity.KIND_BULLET)
        val activity = Robolectric.buildActivity(ShooterChooseActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvShooterChoose)
        val options = ShooterOptionAdapter.getBulletOptions()
        fun click(index: Int) {
            list.scrollToPosition(index)
            val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
            list.measure(spec(1080), spec(1920)); list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val free = options.indexOfLast { !it.isFlipped }
        click(free)
        assertEquals(free, ShooterSettings.getBulletType())

        click(options.indexOfFirst { it.isFlipped })
        assertEquals(ProPurchaseYearlyActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(free, ShooterSettings.getBulletType())
    }
}
