/*
 * Registers preload requests for each ad format, holds them until a start gate opens, then starts
 * one SDK preloader per ad-unit id and passes its results to listeners. Each request method
 * resolves the unit id, checks that it is non-empty and that ads may be shown, records a
 * per-format handler in subscribers, then defers the preload call through deferUntilReady.
 * requestedUnitIds stops a second preloader from starting for the same id, and removeSubscriber
 * clears it together with the last subscriber so a later request starts a new one.
 * PreloadCallbackImpl forwards each SDK result to notifySubscribers, which calls every handler
 * registered for that id.
 */
package com.lanbenix.adsmodule

import android.content.Context
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdPreloader
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdPreloader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Single entry point for ad preloading and preload callbacks.
 *
 * ## Gate model
 * [start] flips [isReady]; every preload task requested before then is queued and drained on the
 * main handler once the gate opens.
 *
 * ## Teardown
 * Every preload-callback subscriber is keyed to an ad-unit id and is removed by the slot that
 * owns it (for example [clearSplashInterstitial]); once nothing subscribes to a given ad-unit id
 * anymore, its underlying preloader is destroyed. Preloaders destroyed this way are re-created the
 * next time that ad-unit id is requested.
 */
object AdPreloadManager {

    private const val TAG = "AdPreloadManager"
    /**
     * Bounds used by setPreloadBufferSize: input of zero or less falls back to 1, and larger input
     * is clamped to 5.
     */
    private const val DEFAULT_BUFFER_SIZE = 1
    private const val MAX_BUFFER_SIZE = 5

    // ------------------------------------------------------------------ gate

    @Volatile
    private var ready = false
    /**
     * Tasks deferred before start, drained in FIFO order on the main handler.
     */
    private val pendingTasks = ConcurrentLinkedQueue<() -> Unit>()

    /**
     * Reads the volatile flag, so callers on any thread see the write made by start.
     */
    val isReady: Boolean get() = ready

    /**
     * Public alias: while the gate is open, the block runs at once on the calling thread instead
     * of being posted.
     */
    fun runWhenReady(block: () -> Unit) = deferUntilReady(block)

    /** Opens [isReady] and drains any task queued before this was ever called. Idempotent. */
    fun start() {
        // Repeated calls return here without posting another drain.
        if (ready) return
        ready = true
        val drainedCount = pendingTasks.size
        // Draining is posted rather than run inline, so queued preloads run on the main thread
        // even when start is called from another thread, and only after start returns.
        MainThread.getHandler().post { drainPendingTasks() }
    }

    private fun deferUntilReady(block: () -> Unit) {
        // Once the gate is open, the block runs synchronously on the caller's thread; otherwise it
        // waits in pendingTasks.
        if (ready) block.invoke() else {
            pendingTasks.add(block)
            // The gate may have opened and drained between the check and the add.
            if (ready) MainThread.getHandler().post { drainPendingTasks() }
        }
    }

    // ------------------------------------------------------------ preload size

    @Volatile
    var preloadBufferSize: Int = DEFAULT_BUFFER_SIZE
        private set

    /**
     * Example: 0 or -3 gives 1, 3 gives 3, and 12 logs a warning and gives 5. Only preloads that
     * run after this call use the new size, because each preload method reads preloadBufferSize
     * when it executes.
     */
    fun setPreloadBufferSize(bufferSize: Long) {
        if (bufferSize > MAX_BUFFER_SIZE) {
            Log.w(TAG, "preload_buffer_size=$bufferSize, capped at $MAX_BUFFER_SIZE")
        }
        preloadBufferSize = if (bufferSize <= 0) DEFAULT_BUFFER_SIZE
        else bufferSize.coerceAtMost(MAX_BUFFER_SIZE.toLong()).toInt()
    }

    // --------------------------------------------------------------- preload

    fun preloadAll(
        context: Context,
        isInterstitialAdsEnabled: Boolean,
        isNativeAdsEnabled: Boolean,
        isInterSplashAdsEnabled: Boolean,
    ) {
        // The regular interstitial and app-open units are always requested. The splash
        // interstitial needs its own flag, the full native unit is requested when either
        // interstitial or native ads are enabled, and the small native unit only when native ads
        // are enabled.
        requestInterstitial(context)
        if (isInterSplashAdsEnabled) {
            requestSplashInterstitial(context)
        }
        requestAppOpen(context)
        if (isInterstitialAdsEnabled || isNativeAdsEnabled) {
            requestNative(context)
        }
        if (isNativeAdsEnabled) {
            requestSmallNative(context)
        }
    }

    /**
     * Returns the resolved unit id, or null when canPreload rejects it. The handler is registered
     * before the preload is deferred, so it is in place before any callback can arrive.
     */
    fun requestInterstitial(context: Context): String? {
        val id = AdUnitIds.getInterstitialId(context, AdUnitIds.InterstitialType.FULL_ADMOB)
        if (!canPreload(context, id, "interstitial")) return null
        addSubscriber(
            adUnitId = id,
            type = "interstitial",
            handler = { loaded -> InterstitialAdManager.getInstance().notifyAdResult(loaded) },
        )
        deferUntilReady { preloadInterstitial(id) }
        return id
    }

    /**
     * Uses InterstitialAdPreloader like requestInterstitial but registers under its own type key.
     * If both resolve to the same id, requestedUnitIds skips the second start and both handlers
     * receive the one preloader's results.
     */
    fun requestSplashInterstitial(context: Context): String? {
        val id = AdUnitIds.getInterstitialId(context, AdUnitIds.InterstitialType.FULL_ADMOB_SPLASH)
        if (!canPreload(context, id, "splash-interstitial")) return null
        addSubscriber(
            adUnitId = id,
            type = "splash-interstitial",
            handler = { loaded -> InterstitialAdManager.getInstance().notifyAdResultAlt(loaded) },
        )
        deferUntilReady { preloadSplashInterstitial(id) }
        return id
    }

    /**
     * Removes only the splash handler. The interstitial preloader for this id is destroyed only
     * when no other type still subscribes to the same id.
     */
    fun clearSplashInterstitial(context: Context) {
        val id = AdUnitIds.getInterstitialId(context, AdUnitIds.InterstitialType.FULL_ADMOB_SPLASH)
        if (id.isEmpty()) return
        removeSubscriber(id, "splash-interstitial") { adUnitId ->
            InterstitialAdPreloader.destroy(adUnitId)
        }
    }

    /**
     * preloadAll does not call this, so the rewarded preloader starts only through an explicit
     * call here.
     */
    fun requestRewarded(context: Context): String? {
        val id = AdUnitIds.getRewardedId(context)
        if (!canPreload(context, id, "rewarded")) return null
        addSubscriber(
            adUnitId = id,
            type = "rewarded",
            handler = { loaded -> RewardedAdManager.getInstance().resetPreload(loaded) },
        )
        deferUntilReady { preloadRewarded(id) }
        return id
    }

    fun requestNative(context: Context): String? {
        val id = AdUnitIds.getNativeId(context, AdUnitIds.NativeType.NATIVE_ADMOB)
        if (!canPreload(context, id, "native")) return null
        addSubscriber(
            adUnitId = id,
            type = "native",
            handler = { loaded -> NativeAdManager.getInstance().resolveLoad(loaded) },
        )
        deferUntilReady { preloadNative(id) }
        return id
    }

    fun requestSmallNative(context: Context): String? {
        val id = AdUnitIds.getNativeId(context, AdUnitIds.NativeType.SMALL_NATIVE_ADMOB)
        if (!canPreload(context, id, "small-native")) return null
        addSubscriber(
            adUnitId = id,
            type = "small-native",
            handler = { loaded -> NativeAdCache.getInstance().completeLoad(loaded) },
        )
        deferUntilReady { preloadSmallNative(id) }
        return id
    }

    /**
     * Registers no subscriber, so notifySubscribers drops results for this id unless another type
     * has subscribed to the same id.
     */
    fun requestAppOpen(context: Context): String? {
        val id = AdUnitIds.getAppOpenId(context, AdUnitIds.AppOpenType.OPEN_ADMOB)
        if (!canPreload(context, id, "app-open")) return null
        deferUntilReady { preloadAppOpen(id) }
        return id
    }

    /**
     * Rejects an empty unit id and any case where AdsUtils.canShowAds returns false.
     */
    private fun canPreload(context: Context, adUnitId: String, type: String): Boolean {
        if (adUnitId.isEmpty()) return false
        if (!AdsUtils.canShowAds(context)) return false
        return true
    }

    private fun preloadInterstitial(adUnitId: String) {
        // add returns false when this id's preloader has already been started, so a repeated
        // request, or two types sharing one id, never starts a second preloader.
        if (requestedUnitIds.add(adUnitId)) {
            val request = AdRequest.Builder(adUnitId).build()
            InterstitialAdPreloader.start(adUnitId, PreloadConfiguration(request, preloadBufferSize), createPreloadCallback(adUnitId, "interstitial"))
        }
    }

    private fun preloadSplashInterstitial(adUnitId: String) {
        if (requestedUnitIds.add(adUnitId)) {
            val request = AdRequest.Builder(adUnitId).build()
            InterstitialAdPreloader.start(
                adUnitId, PreloadConfiguration(request, preloadBufferSize),
                createPreloadCallback(adUnitId, "splash-interstitial"),
            )
        }
    }

    private fun preloadRewarded(adUnitId: String) {
        if (requestedUnitIds.add(adUnitId)) {
            val request = AdRequest.Builder(adUnitId).build()
            RewardedAdPreloader.start(adUnitId, PreloadConfiguration(request, preloadBufferSize), createPreloadCallback(adUnitId, "rewarded"))
        }
    }

    private fun preloadNative(adUnitId: String) {
        if (requestedUnitIds.add(adUnitId)) {
            // Only the full native request sets video options (starts muted); preloadSmallNative
            // builds its request without them.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val request = NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE))
                .setVideoOptions(videoOptions)
                .build()
            NativeAdPreloader.start(adUnitId, PreloadConfiguration(request, preloadBufferSize), createPreloadCallback(adUnitId, "native"))
        }
    }

    private fun preloadSmallNative(adUnitId: String) {
        if (requestedUnitIds.add(adUnitId)) {
            val request = NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE)).build()
            NativeAdPreloader.start(
                adUnitId, PreloadConfiguration(request, preloadBufferSize), createPreloadCallback(adUnitId, "small-native"),
            )
        }
    }

    private fun preloadAppOpen(adUnitId: String) {
        if (requestedUnitIds.add(adUnitId)) {
            val request = AdRequest.Builder(adUnitId).build()
            AppOpenAdPreloader.start(adUnitId, PreloadConfiguration(request, preloadBufferSize), createPreloadCallback(adUnitId, "app-open"))
        }
    }

    /**
     * Unit ids whose preloader has been started. Entries are removed only in removeSubscriber.
     */
    private val requestedUnitIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // ------------------------------------------------------------ callbacks

    private val subscribers: ConcurrentHashMap<String, ConcurrentHashMap<String, (Boolean) -> Unit>> =
        ConcurrentHashMap()

    /**
     * subscribers maps a unit id to a map from type to handler. Registering the same type again
     * replaces its handler, so each type has at most one handler per id. The lock pairs with
     * removeSubscriber so an add cannot land in a per-unit map that is being removed.
     */
    private fun addSubscriber(adUnitId: String, type: String, handler: (Boolean) -> Unit) {
        synchronized(subscribers) {
            val perUnit = subscribers.getOrPut(adUnitId) { ConcurrentHashMap() }
            perUnit[type] = handler
        }
    }

    private fun removeSubscriber(adUnitId: String, type: String, onDestroyed: (String) -> Unit) {
        val shouldDestroyPreloader: Boolean
        synchronized(subscribers) {
            // Nothing has subscribed to this id, so there is nothing to remove or destroy.
            val perUnit = subscribers[adUnitId] ?: return
            perUnit.remove(type)
            if (perUnit.isEmpty()) {
                subscribers.remove(adUnitId)
                // Clearing the started mark here lets the next request for this id start a fresh
                // preloader.
                requestedUnitIds.remove(adUnitId)
                shouldDestroyPreloader = true
            } else {
                shouldDestroyPreloader = false
            }
        }
        // Only destroy the underlying preloader once nothing at all is listening for this unit.
        if (shouldDestroyPreloader) {
            // onDestroyed runs outside the lock, and any throw from it is logged rather than
            // passed to the caller.
            try {
                onDestroyed.invoke(adUnitId)
            } catch (t: Throwable) {
                Log.w(TAG, "destroy preloader for $adUnitId failed", t)
            }
        }
    }

    private fun createPreloadCallback(adUnitId: String, type: String): PreloadCallback = PreloadCallbackImpl(type, adUnitId)

    /**
     * Reports each preload result of one ad-unit id to its subscribers: a preloaded ad as loaded,
     * a failed preload or an emptied buffer as not loaded.
     */
    private class PreloadCallbackImpl(
        private val type: String,
        private val adUnitId: String,
    ) : PreloadCallback {
        // preloadId is ignored; results are reported per unit id, so every type sharing the id
        // receives them.
        override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {
            notifySubscribers(adUnitId, true)
        }

        override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
            Log.w(TAG, "$type preload failed for $adUnitId: $adError")
            notifySubscribers(adUnitId, false)
        }

        // An emptied buffer is reported the same way as a failure, with loaded set to false.
        override fun onAdsExhausted(preloadId: String) {
            notifySubscribers(adUnitId, false)
        }
    }

    private fun notifySubscribers(adUnitId: String, loaded: Boolean) {
        // Iteration over the ConcurrentHashMap view is weakly consistent, so a handler added or
        // removed during the loop may or may not be called. A handler that throws is logged, and
        // the rest still run.
        val perUnit = subscribers[adUnitId] ?: return
        for (handler in perUnit.values) {
            try {
                handler.invoke(loaded)
            } catch (t: Throwable) {
                Log.e(TAG, "subscriber for $adUnitId threw", t)
            }
        }
    }

    private fun drainPendingTasks() {
        while (true) {
            // poll returns null once the queue is empty, which ends the loop. Tasks queued during
            // draining are run in the same pass, and a task that throws does not stop the others.
            val task = pendingTasks.poll() ?: break
            try {
                task.invoke()
            } catch (t: Throwable) {
                Log.e(TAG, "deferred preload task threw", t)
            }
        }
    }
}
