package com.lanbenix.adsmodule

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        AdUnitIds.adsDisabled = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the ads as the splash does, and waits for the SDK start-up to open the preload gate. */
    private fun startAds() {
        AdsUtils.initialize(activity, false, false, false)
        repeat(200) {
            if (!AdPreloadManager.isReady) Thread.sleep(10)
            idle()
        }
        assertTrue(AdPreloadManager.isReady)
    }

    @Test
    fun consentGatheringCompletesAndAllowsAdRequests() {
        var canRequestAds = false
        var complete = false
        ConsentManager.getInstance(activity).gatherConsent(activity, "", object : ConsentManager.ConsentCallback {
            override fun onConsentGatheringComplete() {
                complete = true
            }

            override fun onCanRequestAds() {
                canRequestAds = true
            }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(complete)
        assertTrue(canRequestAds)
    }

    @Test
    fun aSecondInterstitialInsideTheIntervalShowsNothingButTheListenerRuns() {
        AdsApplication.appInForeground = true
        startAds()
        val manager = InterstitialAdManager.getInstance()
        manager.setDelayMillis(0)
        manager.lastShownTime = 0
        var closed = 0
        manager.showInterstitial(activity) { closed++ }
        // Shown: the listener waits for the dismissal.
        assertEquals(0, closed)
        idle()
        assertEquals(1, closed)
        // Inside the interval: nothing is shown and the listener runs at once.
        manager.showInterstitial(activity) { closed++ }
        assertEquals(2, closed)
    }

    @Test
    @Config(application = AdsApplication::class)
    fun appOpenAdShowsWhenTheAppComesToTheForeground() {
        // Started by the system on a device; Robolectric installs no providers by itself.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.solvenor.rollingapp.androidx-startup")
        startAds()
        InterstitialAdManager.getInstance().lastShownTime = 0
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AdsApplication.appInForeground)
        // The app-open ad was shown and dismissed, which restarts the shared interval.
        assertTrue(InterstitialAdManager.getInstance().lastShownTime > 0)
    }

    @Test
    fun smallNativeViewIsFilledFromTheSharedPreloader() {
        startAds()
        val nativeView = MySmallNativeView(activity)
        activity.setContentView(nativeView)
        idle()
        assertEquals(View.VISIBLE, nativeView.visibility)
        assertEquals("Ad", nativeView.findViewById<TextView>(AdsResources.IdIds.headline).text)
    }

    @Test
    fun bannerShowsAnAdAndHidesForPremium() {
        startAds()
        val banner = MyBannerView(activity)
        activity.setContentView(banner)
        idle()
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner slot holds the stand-in's placeholder ad.
        val adView = banner.findViewById<ViewGroup>(AdsResources.IdIds.container).getChildAt(0) as ViewGroup
        assertEquals("Ad", (adView.getChildAt(0) as TextView).text)

        // The premium flag that the purchase sets under its old name hides ads under the new one.
        AdUnitIds.adsDisabled = true
        assertTrue(AdUnitIds.ADS_DISABLED)
        assertEquals(View.GONE, MyBannerView(activity).visibility)
        // and no ad is requested.
        assertNull(AdPreloadManager.requestInterstitial(activity))
    }
}
