/*
 * Runs the app's launch sequence under Robolectric with native graphics and checks where it ends.
 * AppStart drives the start and records each screen's class name in order. A first start must pass
 * the splash, onboarding and the yearly paywall before reaching the main screen. A second AppStart
 * in the same test sees the settings left by the first, so it skips onboarding and keeps a changed
 * value. Offline, the splash goes straight to the main screen, and on a phone-sized configuration
 * the onboarding title must be wholly on screen.
 */
package com.solvenor.rollingapp

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.solvenor.rollingapp.ui.onboarding.OnboardingActivity
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** S1-S3: a tap on the launcher icon leads through the splash and onboarding to the main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /** The start command (tools/start.sh) runs this test and shows what it prints. */
    @Test
    fun firstStartReachesTheMainScreenAndWritesDefaultsOnce() {
        val start = AppStart(System.out)
        val main = start.run(30)
        // distinct() collapses repeated entries for one screen, so the list checks only the order
        // in which each screen first appears.
        assertEquals(
            listOf("SplashActivity", "OnboardingActivity", "ProPurchaseYearlyActivity", "MainActivityNew"),
            start.screens.map { it.substringAfterLast('.') }.distinct(),
        )
        println("texts: " + AppStart.visibleTexts(main!!.window.decorView))
        val drawer = main.findViewById<NavigationView>(R.id.nav_view).menu
        println("drawer: " + (0 until drawer.size()).map { drawer.getItem(it).title })
        println("screenshot: " + AppStart.screenshot(main, "main"))
        assertTrue(AppSettings.isSound())

        // Sound is turned off before the second start: if defaults were written again, isSound
        // would be true once more.
        AppSettings.setSound(false)
        val again = AppStart(System.out)
        assertTrue(again.run(30) is MainActivityNew)
        assertFalse(AppSettings.isSound())
        assertFalse(again.screens.any { it.endsWith("OnboardingActivity") })
    }

    @Test
    fun offlineTheSplashSkipsThePaywall() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A null active network is how the connectivity shadow reports that there is no
        // connection.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val start = AppStart(System.out)
        assertTrue(start.run(30) is MainActivityNew)
        assertFalse(start.screens.any { it.endsWith("ProPurchaseYearlyActivity") })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theOnboardingPagesTitleIsOnScreen() {
        val page = Robolectric.buildActivity(OnboardingActivity::class.java, Intent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = page.findViewById<TextView>(R.id.tvFeature)
        assertEquals(page.getString(R.string.onboarding_feature_1), title.text.toString())
        // getGlobalVisibleRect clips to what is visible, so a seen height equal to the view's
        // height means no part is cut off, and the bottom bound keeps the title within the window.
        val seen = Rect()
        assertTrue(title.isShown && title.getGlobalVisibleRect(seen))
        assertEquals(title.height, seen.height())
        assertTrue(seen.bottom <= page.window.decorView.height)
    }
}
