package com.lanbenix.adsmodule

import android.content.Context
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoadResult
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdPreloader
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps a native ad taken from [AdPreloadManager]'s preloader so screens can display it
 * without waiting for a load.
 */
class NativeAdManager {
    /**
     * Listeners are called only when no load is pending; see notifyListeners.
     */
    interface AdLoadedListener {
        fun onAdLoaded()
    }

    private var previousAd: NativeAd? = null

    private val listeners = CopyOnWriteArrayList<AdLoadedListener>()

    private var loadAllowed = true

    private var adUnitId: String = ""

    fun addListener(adLoadedListener: AdLoadedListener) {
        if (!listeners.contains(adLoadedListener)) listeners.add(adLoadedListener)
    }

    fun removeListener(adLoadedListener: AdLoadedListener) {
        listeners.remove(adLoadedListener)
    }

    private fun notifyListeners() {
        // `loading` lives in the companion object, so every instance shares it. While it is true,
        // listeners are not told, so callers must clear it before notifying.
        if (loading) return
        listeners.forEach { it.onAdLoaded() }
    }

    private fun destroyPreviousAd() {
        previousAd?.destroy()
        previousAd = null
    }

    private fun tryUsePreloadedAd(): Boolean {
        if (!AdPreloadManager.isReady) return false
        if (adUnitId.isEmpty()) return false
        val ad = when (val r = NativeAdPreloader.pollAd(adUnitId)) {
            is NativeAdLoadResult.NativeAdSuccess -> r.ad
            else -> null
        }
        if (ad != null) {
            previousAd = currentAd
            currentAd = ad
            // This must be cleared before notifyListeners, which does nothing while loading.
            loading = false
            notifyListeners()
            // The old ad is destroyed only after listeners have heard about the new one, so they
            // can switch views before it goes.
            destroyPreviousAd()
            return true
        }
        return false
    }

    fun startLoad(context: Context) {
        if (adUnitId.isEmpty()) {
            adUnitId = AdUnitIds.getNativeId(context, AdUnitIds.NativeType.NATIVE_ADMOB)
        }
        if (!AdsUtils.canShowAds(context) || adUnitId.isEmpty()) {
            loading = false
            // This keeps isPending false until refresh allows loading again.
            loadAllowed = false
            notifyListeners()
            return
        }
        loading = true
        loadStartTime = System.currentTimeMillis()
        // Ensure the shared preload client is running (pumps the preloader), then take ready ads.
        AdPreloadManager.requestNative(context)
        // If no ad is ready yet, loading stays true until resolveLoad runs or a refresh comes
        // after the timeout.
        tryUsePreloadedAd()
    }

    /**
     * Finishes a pending load: without [force] it gives up and notifies the listeners,
     * otherwise it takes a preloaded ad unless one is already cached.
     */
    fun resolveLoad(force: Boolean) {
        if (!loading) return
        if (!force) {
            loading = false
            notifyListeners()
            return
        }

        // A cached ad ends the load without notifying listeners.
        if (currentAd != null) {
            loading = false
            return
        }

        tryUsePreloadedAd()
    }

    /** Discard the cached ad and trigger a new load. */
    fun refresh(context: Context, force: Boolean) {
        if (loading) {
            // A pending load blocks refresh until maxTimeout has passed, which is 30_000 ms with
            // the default timeouts.
            if (System.currentTimeMillis() - loadStartTime < AdsUtils.maxTimeout) return
            Log.w(TAG, "load timed out, retrying")
            loading = false
        }
        // Without force, a cached ad is kept.
        if (!force && currentAd != null) return
        loadAllowed = true
        currentAd?.destroy()
        currentAd = null
        startLoad(context)
    }

    fun getAd(): NativeAd? = currentAd

    fun getCurrentAd(): NativeAd? = currentAd

    fun isAdLoaded(): Boolean = currentAd != null

    fun isPending(): Boolean = loadAllowed || loading

    /**
     * Returns the cached ad if available, otherwise requests one from the preloader.
     * @param context Context for building the ad request
     */
    fun getOrLoadAd(context: Context): NativeAd? {
        // takeAd clears the cache, so the caller owns the returned ad. Fetched ads are never
        // cached here.
        return takeAd() ?: fetchAdSync(context)
    }

    fun fetchAdSync(context: Context): NativeAd? {
        if (!AdsUtils.canShowAds(context)) return null
        if (!AdPreloadManager.isReady) return null
        val unitId = AdUnitIds.getNativeId(context, AdUnitIds.NativeType.NATIVE_ADMOB)
        if (unitId.isEmpty()) return null

        AdPreloadManager.requestNative(context)
        // This returns null when the preloader has nothing ready; it does not wait.
        return when (val r = NativeAdPreloader.pollAd(unitId)) {
            is NativeAdLoadResult.NativeAdSuccess -> r.ad
            else -> null
        }
    }

    /** Stored native ad instance. Hold separately; destroy when replaced. */
    private var currentAd: NativeAd? = null

    /** Replaces the cached ad without destroying the previous one. */
    fun setAd(ad: NativeAd?) {
        currentAd = ad
    }

    /** Returns the cached ad and clears the reference. */
    fun takeAd(): NativeAd? {
        val ad = currentAd
        currentAd = null
        return ad
    }

    companion object {
        private val TAG: String = NativeAdManager::class.java.simpleName

        private var loading = false
        private var loadStartTime = 0L

        private var instance: NativeAdManager? = null

        @JvmStatic
        fun getInstance(): NativeAdManager {
            // The instance is created on the first call, and every caller shares it.
            if (instance == null) instance = NativeAdManager()
            return instance!!
        }
    }
}
