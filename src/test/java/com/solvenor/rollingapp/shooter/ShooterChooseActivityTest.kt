/*
 * Tests the bullet chooser opened through createIntent with KIND_BULLET. Tapping the last option
 * that is not flipped saves its index as the bullet type. Tapping the first flipped option starts
 * ProPurchaseYearlyActivity and leaves the saved bullet unchanged.
 */
package com.solvenor.rollingapp.shooter

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.clickRow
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
        // The row position passed to clickRow is also the value expected back from getBulletType,
        // so the saved type is the option's index in getBulletOptions.
        val free = options.indexOfLast { !it.isFlipped }
        clickRow(list, free)
        assertEquals(free, ShooterSettings.getBulletType())

        clickRow(list, options.indexOfFirst { it.isFlipped })
        assertEquals(ProPurchaseYearlyActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        // The paywall click must not overwrite the earlier free choice.
        assertEquals(free, ShooterSettings.getBulletType())
    }
}
