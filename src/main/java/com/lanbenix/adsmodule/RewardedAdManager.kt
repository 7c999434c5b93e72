/*
 * Shows rewarded ads taken from the Google Mobile Ads RewardedAdPreloader, behind a lazily created
 * singleton. configure or startPreload fixes the ad unit ID and asks AdPreloadManager to start
 * preloading. showAd then polls a ready ad and shows it. Reward and dismissal callbacks reach the
 * caller's Listener through MainThread.runOnMainThread, and a dismissal also stamps
 * InterstitialAdManager's lastShownTime.
 */
package com.lanbenix.adsmodule

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader

class RewardedAdManager {

    interface Listener {
        fun onRewardedVideoCompleted()
        fun onAdDismissed()
    }

    /**
     * This holds the last listener given to showAd. The callbacks use the listener captured when
     * that ad was shown, not this field.
     */
    private var listener: Listener? = null
    private var adUnitId: String = ""
    /**
     * Set before the request and rolled back when AdPreloadManager returns null.
     */
    private var preloadStarted: Boolean = false

    companion object Factory {
        private val TAG = RewardedAdManager::class.java.simpleName

        /**
         * Created on the first getInstance call and reused after that.
         */
        private var instance: RewardedAdManager? = null

        @JvmStatic
        fun getInstance(): RewardedAdManager {
            return instance ?: RewardedAdManager().also {
                instance = it
            }
        }
    }

    /**
     * All four checks must pass: ads enabled, a known unit ID, AdPreloadManager ready, and an ad
     * available for this unit in the preloader.
     */
    fun isAdReady(): Boolean {
        if (AdUnitIds.ADS_DISABLED) return false
        if (adUnitId.isEmpty()) return false
        if (!AdPreloadManager.isReady) return false
        return RewardedAdPreloader.isAdAvailable(adUnitId)
    }

    fun configure(context: Context, preload: Boolean) {
        adUnitId = AdUnitIds.getRewardedId(context)
        if (preload) {
            startPreload(context)
        }
    }

    val isPreloadStarted: Boolean
        get() = preloadStarted

    fun startPreload(context: Context) {
        // Resolves the ID here when startPreload is called without configure first.
        if (adUnitId.isEmpty()) {
            adUnitId = AdUnitIds.getRewardedId(context)
        }
        preloadStarted = true
        val rewarded = AdPreloadManager.requestRewarded(context)
        if (rewarded == null) {
            preloadStarted = false
        }
    }

    fun resetPreload(force: Boolean) {
        // Only the local flag is cleared. Nothing is asked of the preloader.
        preloadStarted = false
    }

    fun showAd(activity: Activity, rewardListener: Listener?) {
        this.listener = rewardListener
        // When no ad is ready, or pollAd returns null, nothing is shown and no listener method
        // runs, so the caller gets no dismissal either.
        if (isAdReady()) {
            val rewardedAd = RewardedAdPreloader.pollAd(adUnitId)
            rewardedAd?.let {
                it.adEventCallback = RewardedAdEventForwarder(rewardListener)
                // The show lambda fires when the reward is earned, which is separate from
                // dismissal, so one listener can get both onRewardedVideoCompleted and
                // onAdDismissed.
                it.show(activity) { onRewardEarned(rewardListener, it) }
            }
        }
    }

    private fun onRewardEarned(
        listener: Listener?,
        @Suppress("unused") rewardItem: RewardItem,
    ) {
        MainThread.runOnMainThread {
            dispatchRewardCompleted(listener)
        }
    }

    private fun dispatchRewardCompleted(listener: Listener?) {
        listener?.onRewardedVideoCompleted()
    }

    /**
     * As a nested class without inner, it keeps only the listener and no reference to the manager.
     */
    class RewardedAdEventForwarder(
        private val listener: Listener?,
    ) : RewardedAdEventCallback {

        override fun onAdClicked() {
            super.onAdClicked()
            MainThread.runOnMainThread {
                handleAdClicked()
            }
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            MainThread.runOnMainThread {
                handleAdDismissed(listener)
            }
        }

        override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
            super.onAdFailedToShowFullScreenContent(fullScreenContentError)
            // A show failure is only logged, and the listener is not told.
            Log.e(TAG, "RewardedAd failed to show fullscreen content.$fullScreenContentError")
        }

        override fun onAdImpression() {
            super.onAdImpression()
            Log.d(TAG, "onAdImpression")
        }

        override fun onAdPaid(value: AdValue) {
            super.onAdPaid(value)
            Log.d(TAG, "onAdPaid $value")
        }

        override fun onAdMetadataChanged() {
            super.onAdMetadataChanged()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            Log.d(TAG, "onAdShowedFullScreenContent")
        }

        private fun handleAdDismissed(listener: Listener?) {
            Log.d(TAG, "onAdDismissedFullScreenContent")
            listener?.onAdDismissed()
            // A closed rewarded ad updates the same lastShownTime field that InterstitialAdManager
            // holds.
            InterstitialAdManager.getInstance().lastShownTime = System.currentTimeMillis()
        }

        private fun handleAdClicked() {
            Log.d(TAG, "onAdClicked")
        }
    }

}
