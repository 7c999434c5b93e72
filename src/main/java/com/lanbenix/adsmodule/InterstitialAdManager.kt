/*
 * Shows interstitial ads taken from the SDK preloader, using a primary ad unit and a separate
 * splash ad unit. preloadPrimary and startSplashPreload store the unit ids and request preloading;
 * until each has run, its slot reports no ad. The show methods check that ads are enabled and
 * available and that enough time has passed since the last dismissal. They then poll one ad,
 * optionally wait behind a loading dialog and show it. The show callback updates adShowing and
 * lastShownTime and calls the caller's close listener.
 */
package com.lanbenix.adsmodule

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader

/**
 * The single instance comes from getInstance; the private constructor stops callers from creating
 * others.
 */
class InterstitialAdManager private constructor() {

    private var adShowing = false
    /**
     * Set only when an ad is dismissed, not when it fails to show. Because it starts at 0, the
     * first ad always passes the interval check.
     */
    var lastShownTime: Long = 0

    /**
     * Written from the AdPreloadManager.runWhenReady callback in refreshSplashId and read by the
     * availability and polling code.
     */
    @Volatile
    private var splashAdUnitId = ""
    private var showCount = 0
    private var successCount = 0
    /**
     * Cleared by pausePreload, so a refreshSplashId that is already queued does nothing. Only
     * startSplashPreload sets it again.
     */
    @Volatile private var preloadEnabled = false

    /**
     * Stays empty until preloadPrimary runs, and while it is empty the primary slot reports no ad.
     */
    private var adUnitId = ""
    private var adCloseListener: AdCloseListener? = null
    private var resultListener: AdResultListener? = null

    /**
     * A show is refused unless strictly more than this many ms have passed since the last
     * dismissal. With 20000, an attempt exactly 20000 ms after dismissal is still refused.
     */
    @Volatile
    private var intervalMillis = 20000L
    private var delayMillis = 500L
    private var loadPending = false

    // Shows a loading dialog for delayMillis before running the action.
    private fun runWithDelay(context: Context, action: DelayedAction) {
        if (delayMillis == 0L) {
            action.run()
            return
        }
        val dialog = LoadingDialog(context)
        // If the dialog cannot be shown, the action runs at once without the wait.
        try {
            dialog.showDialog()
        } catch (e: Exception) {
            e.printStackTrace()
            action.run()
            return
        }
        // finishDelayed dismisses the dialog and then runs the action, even if the dismissal
        // throws.
        MainThread.getHandler().postDelayed({ finishDelayed(dialog, action) }, delayMillis)
    }

    /**
     * The callback is attached before show so it receives every event. In the background, or if
     * show throws, the listener is closed at once so the caller can carry on. showCount counts
     * only show calls that return normally.
     */
    private fun showAd(
        ad: InterstitialAd,
        activity: Activity,
        listener: AdCloseListener,
        fromSplashSlot: Boolean,
    ) {
        ad.adEventCallback = createCallback(activity, listener, fromSplashSlot)
        if (AdsApplication.appInForeground) {
            try {
                ad.show(activity)
                ++showCount
                updateShowRatio()
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onAdClosed()
            }
        } else {
            listener.onAdClosed()
        }
    }

    /**
     * fromSplashSlot picks the log label and decides whether closing the ad also pauses splash
     * preloading.
     */
    private fun createCallback(
        activity: Activity,
        listener: AdCloseListener,
        fromSplashSlot: Boolean,
    ): InterstitialAdEventCallback {
        val adType = if (fromSplashSlot) AD_TYPE_SPLASH else AD_TYPE_PRIMARY
        return object : InterstitialAdEventCallback {
            override fun onAdPaid(value: AdValue) {
                super.onAdPaid(value)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                TAG
            }

            override fun onAdClicked() {
                super.onAdClicked()
                TAG
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                TAG
                adShowing = true
            }

            override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                super.onAdFailedToShowFullScreenContent(fullScreenContentError)
                // Failure and dismissal handling is posted to the main thread, so the listener and
                // the state changes run there.
                MainThread.runOnMainThread {
                    Log.e(TAG, "$adType failed to show fullscreen content.$fullScreenContentError")
                    adShowing = false
                    listener.onAdClosed()
                    if (fromSplashSlot) {
                        pausePreload(activity)
                    }
                }
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                MainThread.runOnMainThread {
                    TAG
                    adShowing = false
                    listener.onAdClosed()
                    lastShownTime = System.currentTimeMillis()
                    if (fromSplashSlot) {
                        pausePreload(activity)
                    }
                }
            }

            override fun onAppEvent(name: String, data: String?) {
                super.onAppEvent(name, data)
            }
        }
    }

    private val isAnyAdAvailable: Boolean
        get() {
            if (AdUnitIds.ADS_DISABLED) return false
            return isPrimaryAdAvailable || isSplashAdAvailable
        }

    /**
     * Requires AdPreloadManager to be ready and a stored unit id, so an empty id is never passed
     * to the preloader.
     */
    private val isPrimaryAdAvailable: Boolean
        get() {
            if (!AdPreloadManager.isReady) return false
            return adUnitId.isNotEmpty() && InterstitialAdPreloader.isAdAvailable(adUnitId)
        }

    private val isSplashAdAvailable: Boolean
        get() {
            if (!AdPreloadManager.isReady) return false
            return splashAdUnitId.isNotEmpty() && InterstitialAdPreloader.isAdAvailable(splashAdUnitId)
        }

    val isSplashInterstitialReady: Boolean
        get() {
            if (AdUnitIds.ADS_DISABLED) return false
            return isSplashAdAvailable
        }

    private fun updateShowRatio() {
        showRatio
    }

    /**
     * Shows divided by reported successes: 3 shows and 4 successes give 0.75. With no successes it
     * returns 0.0 rather than dividing by zero.
     */
    val showRatio: Double
        get() = if (successCount > 0) showCount * 1.0 / successCount else 0.0

    /**
     * True only when 10001 to 38999 ms have passed since the last dismissal. While lastShownTime
     * is still 0 the elapsed time is far past the window, so it is false.
     */
    val isInShowTimeWindow: Boolean
        get() {
            val elapsedTime = System.currentTimeMillis() - lastShownTime
            return elapsedTime in 10001..38999
        }

    fun isAdShowing(): Boolean = adShowing

    fun getDelayMillis(): Long = delayMillis

    fun getIntervalMillis(): Long = intervalMillis

    fun setResultListener(resultListener: AdResultListener?) {
        this.resultListener = resultListener
    }

    fun setLoadPending(loadPending: Boolean) {
        this.loadPending = loadPending
    }

    fun setDelayMillis(delayMillis: Long) {
        this.delayMillis = delayMillis
    }

    fun setIntervalMillis(intervalMillis: Long) {
        this.intervalMillis = intervalMillis
    }

    private fun pollPrimaryAd(): InterstitialAd? {
        if (!AdPreloadManager.isReady) return null
        if (adUnitId.isEmpty()) return null
        return InterstitialAdPreloader.pollAd(adUnitId)
    }

    private fun pollSplashAd(): InterstitialAd? {
        if (!AdPreloadManager.isReady) return null
        if (splashAdUnitId.isEmpty()) return null
        return InterstitialAdPreloader.pollAd(splashAdUnitId)
    }

    /**
     * Tries the primary slot first and the splash slot as backup. If nothing is available, the
     * listener is closed and, unless ads are disabled, a primary preload is requested. Inside the
     * interval the listener is closed without a request. adCloseListener is stored only after both
     * checks pass.
     */
    fun showInterstitial(activity: Activity, listener: AdCloseListener) {
        if (!isAnyAdAvailable) {
            listener.onAdClosed()
            if (!AdUnitIds.ADS_DISABLED) {
                AdPreloadManager.requestInterstitial(activity)
            }
            return
        }
        if (System.currentTimeMillis() - lastShownTime <= intervalMillis) {
            listener.onAdClosed()
            return
        }
        adCloseListener = listener
        var nextAd: InterstitialAd? = pollPrimaryAd()
        var fromSplashSlot = false
        // fromSplashSlot is true only when the splash slot supplied the ad, so only then does
        // closing the ad pause splash preloading.
        if (nextAd == null) {
            nextAd = pollSplashAd()
            fromSplashSlot = nextAd != null
        }
        val ad = nextAd
        if (ad == null) {
            listener.onAdClosed()
            return
        }
        runWithDelay(activity, object : DelayedAction {
            override fun run() {
                showAd(ad, activity, listener, fromSplashSlot)
            }
        })
    }

    /**
     * Runs the same checks as showInterstitial but tries the splash slot first, and it requests no
     * preload when nothing is available. The dialog delay applies only when useSplashSlots is
     * true; otherwise the ad is shown at once.
     */
    fun showInterstitialWithDelay(
        activity: Activity,
        listener: AdCloseListener,
        useSplashSlots: Boolean,
    ) {
        if (AdUnitIds.ADS_DISABLED || (!isSplashAdAvailable && !isPrimaryAdAvailable)) {
            listener.onAdClosed()
            return
        }
        if (System.currentTimeMillis() - lastShownTime <= intervalMillis) {
            listener.onAdClosed()
            return
        }
        adCloseListener = listener
        var ad: InterstitialAd? = pollSplashAd()
        val fromSplashSlot = ad != null
        if (ad == null) {
            ad = pollPrimaryAd()
        }
        if (ad == null) {
            listener.onAdClosed()
            return
        }
        val target = ad
        if (useSplashSlots) {
            runWithDelay(activity, object : DelayedAction {
                override fun run() {
                    showAd(target, activity, listener, fromSplashSlot)
                }
            })
        } else {
            showAd(target, activity, listener, fromSplashSlot)
        }
    }

    /**
     * Reading the splash id waits until AdPreloadManager is ready. Only the application context is
     * captured, so the deferred work does not hold the caller's activity.
     */
    fun startSplashPreload(context: Context) {
        preloadEnabled = true
        val applicationContext = context.applicationContext
        AdPreloadManager.runWhenReady { refreshSplashId(applicationContext) }
    }

    private fun refreshSplashId(context: Context) {
        if (!preloadEnabled) return
        splashAdUnitId = AdUnitIds.getInterstitialId(
            context,
            AdUnitIds.InterstitialType.FULL_ADMOB_SPLASH
        )
        AdPreloadManager.requestSplashInterstitial(context)
    }

    /**
     * Must run before any primary ad can be shown because it stores adUnitId. It does nothing
     * while ads are disabled.
     */
    fun preloadPrimary(context: Context) {
        if (AdUnitIds.ADS_DISABLED) return
        loadPending = false
        adUnitId = AdUnitIds.getInterstitialId(context, AdUnitIds.InterstitialType.FULL_ADMOB)
        AdPreloadManager.requestInterstitial(context)
    }

    /**
     * Runs after a splash ad closes or fails. It stops refreshSplashId and clears the splash
     * preload, but splashAdUnitId keeps its value.
     */
    fun pausePreload(context: Context) {
        preloadEnabled = false
        AdPreloadManager.clearSplashInterstitial(context)
    }

    /**
     * A success is added to successCount for showRatio. Every result, success or failure, is
     * passed to the listener set through setResultListener, if there is one.
     */
    fun notifyAdResult(success: Boolean) {
        if (success) {
            ++successCount
            updateShowRatio()
        }
        if (resultListener != null) {
            resultListener!!.onResult(success)
        }
    }

    fun notifyAdResultAlt(success: Boolean) {
        if (success) {
            ++successCount
            updateShowRatio()
        }
        if (resultListener != null) {
            resultListener!!.onResult(success)
        }
    }

    interface AdResultListener {
        fun onResult(result: Boolean)
    }

    fun interface AdCloseListener {
        fun onAdClosed()
    }

    interface DelayedAction {
        fun run()
    }

    companion object {
        private val TAG: String = InterstitialAdManager::class.java.simpleName
        private const val AD_TYPE_PRIMARY = "Admob1"
        private const val AD_TYPE_SPLASH = "AdmobSplash"

        private var instance: InterstitialAdManager? = null

        private fun finishDelayed(dialog: LoadingDialog, action: DelayedAction) {
            try {
                dialog.dismissDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            action.run()
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): InterstitialAdManager {
            if (instance == null) {
                instance = InterstitialAdManager()
            }
            return instance!!
        }
    }
}
