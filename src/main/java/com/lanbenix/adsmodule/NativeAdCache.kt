/*
 * Keeps one small native ad taken from NativeAdPreloader, with a shared instance from getInstance.
 * requestAd resets state and calls startLoad, which resolves the ad unit id, asks AdPreloadManager
 * to preload and tries to poll a ready ad at once. If no ad is ready, completeLoad finishes the
 * load later. The in-flight flag and its start time live in the companion object, so every
 * instance shares them. Listeners are called only when no load is in flight, and a replaced ad is
 * destroyed after they have run.
 */
package com.lanbenix.adsmodule

import android.content.Context
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoadResult
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdPreloader
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the current small native ad taken from the preloader and notifies listeners once
 * a load has finished.
 */
class NativeAdCache {

    private var currentAd: NativeAd? = null
    private var previousAd: NativeAd? = null
    private val adLoadedListeners = CopyOnWriteArrayList<AdLoadedListener>()
    /**
     * Starts true, so isLoading reports true before any load; it is cleared whenever a load ends,
     * with or without an ad.
     */
    private var loadPending = true
    /**
     * Resolved on the first startLoad and then reused; an empty id makes every load end at once
     * with no ad.
     */
    private var adUnitId: String = ""

    /**
     * Callback invoked when a load has finished.
     */
    fun interface AdLoadedListener {
        fun onAdLoaded()
    }

    val ad: NativeAd?
        get() = currentAd

    fun peekAd(): NativeAd? {
        return currentAd
    }

    fun hasAd(): Boolean {
        return currentAd != null
    }

    fun isLoading(): Boolean {
        return loadPending || loadInFlight
    }

    /**
     * Hands the held ad out once by clearing it, and polls the preloader only when no ad is held.
     */
    fun consumeAd(context: Context): NativeAd? {
        val ad = takeCurrentAd()
        if (ad != null) {
            return ad
        }
        return pollPreloadedAd(context)
    }

    fun startLoad(context: Context) {
        if (adUnitId.isEmpty()) {
            adUnitId = AdUnitIds.getNativeId(
                context,
                AdUnitIds.NativeType.SMALL_NATIVE_ADMOB,
            )
        }
        // The load still counts as finished here: listeners get onAdLoaded while hasAd stays
        // false.
        if (!AdsUtils.canShowAds(context) || adUnitId.isEmpty()) {
            loadInFlight = false
            loadPending = false
            notifyListeners()
            return
        }
        loadInFlight = true
        loadStartTime = System.currentTimeMillis()
        AdPreloadManager.requestSmallNative(context)
        // If a preloaded ad is ready, the load ends here; otherwise loadInFlight stays true until
        // completeLoad or a stale timeout.
        promotePreloadedAd()
    }

    internal fun completeLoad(loaded: Boolean) {
        // Ignores results when no load is in flight, for example after requestAd has cleared a
        // stale load.
        if (!loadInFlight) {
            return
        }
        if (!loaded) {
            loadInFlight = false
            loadPending = false
            notifyListeners()
            return
        }
        // A held ad ends the load without a further listener call.
        if (currentAd != null) {
            loadInFlight = false
            loadPending = false
            return
        }
        // If nothing can be polled, the load stays in flight until requestAd treats it as stale.
        promotePreloadedAd()
    }

    private fun promotePreloadedAd(): Boolean {
        if (!AdPreloadManager.isReady || adUnitId.isEmpty()) {
            return false
        }
        val result = NativeAdPreloader.pollAd(adUnitId) ?: return false
        val ad = (result as? NativeAdLoadResult.NativeAdSuccess)?.ad ?: return false
        // The replaced ad is kept until the listeners have run and is then destroyed by
        // releasePreviousAd.
        previousAd = currentAd
        currentAd = ad
        loadInFlight = false
        loadPending = false
        notifyListeners()
        releasePreviousAd()
        return true
    }

    fun pollPreloadedAd(context: Context): NativeAd? {
        if (!AdsUtils.canShowAds(context) || !AdPreloadManager.isReady) {
            return null
        }
        val unitId = AdUnitIds.getNativeId(
            context,
            AdUnitIds.NativeType.SMALL_NATIVE_ADMOB,
        )
        if (unitId.isEmpty()) {
            return null
        }
        // Request a new preload before taking the ready one.
        AdPreloadManager.requestSmallNative(context)
        return (NativeAdPreloader.pollAd(unitId) as? NativeAdLoadResult.NativeAdSuccess)?.ad
    }

    fun requestAd(context: Context, forceLoad: Boolean) {
        // A load still in flight blocks new requests until AdsUtils.maxTimeout has passed.
        // After that it is treated as stale.
        if (loadInFlight) {
            // With a start at 10,000 ms and a maxTimeout of 5,000, a call at 14,000 ms returns
            // early. A call at 15,000 ms clears the flag and reloads.
            val elapsed = System.currentTimeMillis() - loadStartTime
            if (elapsed < AdsUtils.maxTimeout) {
                return
            }
            Log.w(TAG, "load timed out, retrying")
            loadInFlight = false
        }
        // Without forceLoad, a held ad ends the request. With forceLoad, the held ad is replaced
        // only if a new one is polled.
        if (!forceLoad && currentAd != null) {
            return
        }
        loadPending = true
        releasePreviousAd()
        startLoad(context)
    }

    fun addListener(listener: AdLoadedListener) {
        // Duplicates are skipped, so each listener gets one call per notification.
        if (!adLoadedListeners.contains(listener)) {
            adLoadedListeners.add(listener)
        }
    }

    fun removeListener(listener: AdLoadedListener) {
        adLoadedListeners.remove(listener)
    }

    val isLoadPending: Boolean
        get() = loadPending

    fun setLoadPending(pending: Boolean) {
        loadPending = pending
    }

    /**
     * Replaces the held ad without destroying the old one.
     */
    fun setCurrentAd(ad: NativeAd?) {
        currentAd = ad
    }

    fun takeCurrentAd(): NativeAd? {
        val ad = currentAd
        currentAd = null
        return ad
    }

    private fun releasePreviousAd() {
        val staleAd = previousAd
        if (staleAd != null) {
            staleAd.destroy()
            previousAd = null
        }
    }

    private fun notifyListeners() {
        // Each path that notifies clears loadInFlight first, so this check blocks notification
        // only while a load is still running.
        if (loadInFlight) {
            return
        }
        for (listener in adLoadedListeners) {
            listener.onAdLoaded()
        }
    }

    companion object {
        private val TAG: String = NativeAdCache::class.java.getSimpleName()

        private var sharedInstance: NativeAdCache? = null
        /**
         * Lives in the companion object, so all instances share it, unlike the ad fields.
         */
        private var loadInFlight = false
        private var loadStartTime = 0L

        /**
         * Creates the instance on the first call and returns that same one afterwards.
         */
        @JvmStatic
        fun getInstance(): NativeAdCache {
            if (sharedInstance == null) {
                sharedInstance = NativeAdCache()
            }
            return sharedInstance!!
        }
    }
}
