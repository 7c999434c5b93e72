/*
 * Runs the ad rules under Robolectric. Each test starts the ad layer the way the splash does,
 * opens the real screens and checks what their ad slots show. Two pieces of global state carry
 * over between tests and are set explicitly. AdUnitIds.adsDisabled is cleared after every test.
 * InterstitialAdManager's lastShownTime is zeroed before any show is measured, so that a value
 * above zero proves a show happened. Time moves only when idle advances the main looper, so most
 * checks come after an idle of one simulated second.
 */
package com.lanbenix.adsmodule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.lededge.ui.activity.LedEdgeWallpaperActivity
import com.solvenor.rollingapp.MainActivityNew
import com.solvenor.rollingapp.MainApplication
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.RateUsActivity
import com.solvenor.rollingapp.SplashActivity
import com.solvenor.rollingapp.shooter.ShooterChooseActivity
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** M1: each ad place on the ads stand-in, reached through the screens that hold it. */
@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    /**
     * The running MainApplication, which the tests use both as a Context and to drive the
     * process-start hook directly.
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @After
    fun tearDown() {
        // The premium flag is process-wide. Without this reset, the premium test would hide the
        // ads in whichever tests run after it.
        AdUnitIds.adsDisabled = false
    }

    /**
     * Runs the main-looper tasks that fall due within the given span of simulated time. With the
     * default of 0, only tasks due now run.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Waits for the SDK start-up (on a background thread) to open the preload gate. */
    private fun awaitAds() {
        // Polls for up to 200 rounds, sleeping 10 ms only while the gate is closed, so it waits at
        // most about 2 s of real time. Every round also idles the main looper, so callbacks posted
        // by the start-up can run.
        repeat(200) {
            if (!AdPreloadManager.isReady) Thread.sleep(10)
            idle()
        }
        assertTrue(AdPreloadManager.isReady)
    }

    /** Starts the ads as the splash does. */
    private fun startAds() {
        // Passes false for all four flags, exactly as the splash's start is reproduced here, then
        // blocks until the preload gate opens.
        AdsUtils.initialize(app, false, false, false)
        awaitAds()
    }

    /**
     * setup drives the activity through create, start and resume. The extra second of idle lets
     * delayed ad loads and view updates finish before the caller inspects views.
     */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).setup().get().also { idle(1) }

    /** What the manifest's startup provider does on a device (the splash schedules work with it). */
    private fun openSplash() {
        // The authority must match the provider entry in the manifest, which is the application id
        // plus ".androidx-startup". Otherwise the work the splash schedules never starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.solvenor.rollingapp.androidx-startup")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    /** The view is on screen and holds the stand-in's placeholder ad. */
    private fun showsAd(view: View): Boolean = view.isShown && hasAdText(view)

    /**
     * A depth-first search of the view tree for any TextView whose text equals "Ad".
     */
    private fun hasAdText(view: View): Boolean = (view as? TextView)?.text == "Ad" ||
        (view is ViewGroup && (0 until view.childCount).any { hasAdText(view.getChildAt(it)) })

    @Test
    fun theSplashGathersConsentAndStartsTheAds() {
        AppSettings.setSelectedLanguage(true)
        openSplash()
        idle(1)
        // Consent must already allow ad requests after one second of idle, before the test waits
        // for the SDK start-up.
        assertTrue(ConsentManager.getInstance(app).canRequestAds())
        awaitAds()
    }

    @Test
    fun bannersShowAnAdAndHideWhenOfflineOrPremium() {
        startAds()
        assertTrue(showsAd(open(MainActivityNew::class.java).findViewById(R.id.ln_ads)))
        assertTrue(showsAd(open(LedEdgeWallpaperActivity::class.java).findViewById(R.id.banner)))

        // Without a network no ad can load: the slot hides.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // A fresh main screen is opened after the network is removed. The screens opened earlier
        // are not checked again.
        assertEquals(View.GONE, open(MainActivityNew::class.java).findViewById<View>(R.id.ln_ads).visibility)
    }

    @Test
    fun aBannerTakenOffTheScreenAndPutBackShowsAnAdAgain() {
        startAds()
        val banner = open(MainActivityNew::class.java).findViewById<View>(R.id.ln_ads)
        val parent = banner.parent as ViewGroup
        val index = parent.indexOfChild(banner)
        // Removing and re-adding the view at its old index keeps its place in the layout but runs
        // the detach and attach callbacks. The idle that follows lets the reload those callbacks
        // trigger reach the view.
        parent.removeView(banner)
        parent.addView(banner, index)
        idle()
        assertTrue(showsAd(banner))
    }

    @Test
    fun nativeViewsAreFilledFromTheSharedPreloaders() {
        startAds()
        assertTrue(showsAd(open(RateUsActivity::class.java).findViewById(R.id.lnAds)))
        val shooter = ShooterChooseActivity.createIntent(app, ShooterChooseActivity.KIND_BULLET)
        assertTrue(showsAd(open(ShooterChooseActivity::class.java, shooter).findViewById(R.id.lnAds)))
    }

    @Test
    fun backShowsAnInterstitialAndASecondOneInsideTheIntervalShowsNothing() {
        startAds()
        val manager = InterstitialAdManager.getInstance()
        // Zeroing the last show time puts the next back press outside any interval and makes a new
        // show detectable as a value above 0.
        manager.lastShownTime = 0
        // Set by the process lifecycle's start while the app is in the foreground.
        AdsApplication.appInForeground = true
        val first = open(RateUsActivity::class.java)
        first.onBackPressedDispatcher.onBackPressed()
        // The loading dialog, then the ad, shown and dismissed; then the screen's listener.
        idle(1)
        assertTrue(first.isFinishing)
        val shownAt = manager.lastShownTime
        assertTrue(shownAt > 0)

        val second = open(RateUsActivity::class.java)
        second.onBackPressedDispatcher.onBackPressed()
        assertTrue(second.isFinishing)
        // The second back press falls inside the interval, so the screen still finishes but the
        // recorded time does not move.
        assertEquals(shownAt, manager.lastShownTime)
    }

    @Test
    fun appOpenAdShowsOnReturnExceptOverTheSplashAndAfterTheSkipBroadcast() {
        startAds()
        val manager = InterstitialAdManager.getInstance()
        // Clears the last show, opens a screen, fires the process start as a return to the
        // foreground would, and reports whether an ad was recorded after one second.
        fun returnsWithAd(openScreen: () -> Unit): Boolean {
            manager.lastShownTime = 0
            openScreen()
            // The process lifecycle's start, as on the app's return to the foreground.
            app.onStart(ProcessLifecycleOwner.get())
            idle(1)
            return manager.lastShownTime > 0
        }
        val main = { Robolectric.buildActivity(MainActivityNew::class.java).setup(); Unit }
        assertTrue(returnsWithAd(main))
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(MainApplication.ACTION_NOT_SHOW_OPEN_ADS))
        // The skip broadcast suppresses only the next return. The assertion that follows expects
        // the ad to come back on the return after that.
        assertFalse(returnsWithAd(main))
        assertTrue(returnsWithAd(main))
        assertFalse(returnsWithAd(::openSplash))
    }

    @Test
    fun premiumShowsNoAdViewAndRequestsNoAd() {
        startAds()
        // The flag a purchase sets, under its old and its new name.
        AdUnitIds.adsDisabled = true
        // ADS_DISABLED must read true as soon as adsDisabled is set.
        assertTrue(AdUnitIds.ADS_DISABLED)
        assertFalse(open(MainActivityNew::class.java).findViewById<View>(R.id.ln_ads).isShown)
        val rate = open(RateUsActivity::class.java)
        assertFalse(rate.findViewById<View>(R.id.lnAds).isShown)
        // Requesting an interstitial while premium must return null instead of an ad.
        assertNull(AdPreloadManager.requestInterstitial(app))
        InterstitialAdManager.getInstance().lastShownTime = 0
        rate.onBackPressedDispatcher.onBackPressed()
        idle(1)
        assertTrue(rate.isFinishing)
        // The back press still finishes the screen, but lastShownTime staying at 0 shows no
        // interstitial was recorded.
        assertEquals(0, InterstitialAdManager.getInstance().lastShownTime)
    }
}
