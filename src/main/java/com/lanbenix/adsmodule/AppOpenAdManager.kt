/*
 * Shows a preloaded app-open ad when a chain of guards allows it, and reports the outcome through
 * the caller's close listener. loadAd must run first: it stores the ad unit id that isAdReady and
 * pollAd later use, and asks AdPreloadManager to preload. showAdIfAvailable checks the guards in
 * order and, once all pass, attaches an event callback, sets isShowingAd and shows the ad.
 * Dismissal and failure are handled on the main thread, where isShowingAd is cleared. On dismissal
 * the shared lastShownTime on InterstitialAdManager is stamped, so app-open and interstitial ads
 * share one minimum interval.
 */
package com.lanbenix.adsmodule

import android.app.Activity
import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdPreloader
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.lanbenix.adsmodule.MainThread.runOnMainThread

/**
 * Show ra app open ads khi open mở lên từ nền
 */
class AppOpenAdManager {
    companion object {
        private val TAG: String = AppOpenAdManager::class.java.simpleName

        @JvmStatic
        fun getInstance(): AppOpenAdManager {
            // Creates the instance on the first call and returns that same object on every later
            // call.
            if (instance === null) {
                instance = AppOpenAdManager()
            }
            return instance!!
        }

        private var instance: AppOpenAdManager? = null
    }

    // Flag to track if an ad is currently showing
    @JvmField
    var isShowingAd: Boolean = false
    private var adUnitId: String = ""

    //Kiểm tra quảng cáo đã sẵn sàng chưa trước khi show ra
    private fun isAdReady(): Boolean {
        // Until loadAd has run, adUnitId is empty, so this returns false even when the preloader
        // is ready.
        return if (!AdPreloadManager.isReady) {
            false
        } else {
            adUnitId.isNotEmpty() && AppOpenAdPreloader.isAdAvailable(adUnitId)
        }
    }

    fun loadAd(context: Context) {
        // The id is kept in a field so that the readiness check and pollAd query the same unit
        // that was requested here.
        adUnitId = AdUnitIds.getAppOpenId(context, AdUnitIds.AppOpenType.OPEN_ADMOB)
        AdPreloadManager.requestAppOpen(context)
    }

    /**
     * Shows an App Open Ad if available. Executes a callback on completion.
     *
     * @param activity  The current activity.
     */
    fun showAdIfAvailable(
        activity: Activity,
        adCloseListener: InterstitialAdManager.AdCloseListener?,
    ) {
        // If the app is already showing an ad, do nothing.
        if (isShowingAd) return

        // If an interstitial is currently showing, do not show an App Open Ad.
        if (InterstitialAdManager.getInstance().isAdShowing()) {
            // Unlike the checks below, this check and the isShowingAd check return without calling
            // adCloseListener.
            return
        }

        if (AdsUtils.isExcludedActivity(activity)) {
            adCloseListener?.onAdClosed()
            return
        }

        if (!isAdReady()) {
            adCloseListener?.onAdClosed()
            // The listener is told at once, and a new preload is requested so that a later call
            // may find an ad.
            AdPreloadManager.requestAppOpen(activity)
            return
        }

        // For example, with lastShownTime at 10000 ms, now at 40000 ms and an interval of 60000
        // ms, elapsed is 30000 ms, which is less than the interval, so no ad is shown.
        val elapsed = System.currentTimeMillis() - InterstitialAdManager.getInstance().lastShownTime
        val interval = InterstitialAdManager.getInstance().getIntervalMillis()
        if (elapsed < interval) {
            adCloseListener?.onAdClosed()
            return
        }

        if (AdUnitIds.ADS_DISABLED) {
            adCloseListener?.onAdClosed()
            return
        }

        // pollAd can still return null after the readiness check passed, so the null case also
        // closes through the listener.
        val ad = AppOpenAdPreloader.pollAd(adUnitId)
        if (ad === null) {
            adCloseListener?.onAdClosed()
            return
        }

        ad.setAdEventCallback(object : AppOpenAdEventCallback {
            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // runOnMainThread runs the handler inline if this callback already arrives on the
                // main thread, and posts it otherwise.
                runOnMainThread {
                    handleDismissed(this@AppOpenAdManager, adCloseListener)
                }
            }

            override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                super.onAdFailedToShowFullScreenContent(fullScreenContentError)
                runOnMainThread {
                    handleFailed(fullScreenContentError, this@AppOpenAdManager, adCloseListener)
                }
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }

            override fun onAdPaid(value: AdValue) {
                super.onAdPaid(value)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
            }

            private fun handleFailed(
                fullScreenContentError: FullScreenContentError,
                appOpenAdManager: AppOpenAdManager,
                adCloseListener: InterstitialAdManager.AdCloseListener?,
            ) {
                appOpenAdManager.isShowingAd = false
                adCloseListener?.onAdClosed()
            }

            private fun handleDismissed(
                appOpenAdManager: AppOpenAdManager,
                adCloseListener: InterstitialAdManager.AdCloseListener?,
            ) {
                appOpenAdManager.isShowingAd = false
                adCloseListener?.onAdClosed()
                // Only dismissal stamps lastShownTime; a failed show leaves the interval check
                // above unchanged.
                InterstitialAdManager.getInstance().lastShownTime = System.currentTimeMillis()
            }
        })
        // The flag is set before show so that a second call made while the ad is opening returns
        // at the first guard.
        isShowingAd = true
        ad.show(activity)
    }
}
