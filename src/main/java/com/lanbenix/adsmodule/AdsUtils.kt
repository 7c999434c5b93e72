package com.lanbenix.adsmodule

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Utility object for ad-related operations and configuration
 */
object AdsUtils {

    // Ad format and flags
    var defaultAdFormat = AdContainerView.AdType.BANNER
    @JvmStatic
    var isAdsDisabled = false
    var isDebugEnabled = false

    // Timeout durations in milliseconds
    const val TIMEOUT_SHORT_MS = 15_000L
    const val TIMEOUT_MEDIUM_MS = 20_000L
    const val TIMEOUT_LONG_MS = 30_000L

    // Current timeout values
    @JvmStatic @Volatile var shortTimeout = TIMEOUT_SHORT_MS
    @JvmStatic @Volatile var mediumTimeout = TIMEOUT_MEDIUM_MS
    @JvmStatic @Volatile var longTimeout = TIMEOUT_LONG_MS

    /** Maximum timeout among configured values */
    @JvmStatic
    val maxTimeout: Long
        get() = maxOf(longTimeout, mediumTimeout)

    // Activities excluded from showing ads by default
    private val excludedActivities: List<String> = listOf(
        "Splash", "Intro", "Language",
        "Purchase", "GetPro", "Setup", "Wizard"
    )

    /**
     * Flag to indicate if the SDK initialization has completed.
     */
    var isInitStarted = false

    /**
     * Check if the device has an active network connection.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val networkInfo = connectivityManager.activeNetworkInfo
        // This is also true while a connection is still being set up.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * Compact summary of the registered ad adapters' initialization state.
     */
    private fun logAdapterStatus(status: InitializationStatus) {
        // Reading the adapter map is wrapped, so a failure is only logged and cannot break the
        // init callback.
        try {
            Log.d("AdsUtils", status.adapterStatusMap.entries.joinToString(", ") {
                "[${it.key.substringAfterLast('.')}=${it.value.initializationState} " +
                    "${it.value.latency}ms: ${it.value.description}]"
            })
        } catch (e: Exception) {
            Log.w("AdsUtils", "Could not read adapter status", e)
        }
    }

    /**
     * Whether ads may be requested right now: ads are not disabled, the network is up and
     * consent allows ad requests.
     */
    fun canShowAds(context: Context): Boolean {
        val consentManager = ConsentManager.getInstance(context)
        // A null consent manager counts as allowing ads, since null != false is true.
        val consentAllowsAds = consentManager?.canRequestAds() != false
        val adsEnabled = !AdUnitIds.ADS_DISABLED
        return adsEnabled && isNetworkAvailable(context) && consentAllowsAds
    }

    /**
     * Check if an activity is excluded from showing ads
     */
    fun isExcludedActivity(activity: Activity): Boolean {
        if (excludedActivities.isEmpty()) return false
        // This is a case-insensitive substring match on the class name, so both "SplashActivity"
        // and "MainSetupActivity" match.
        return excludedActivities.any { activity::class.java.simpleName.contains(it, ignoreCase = true) }
    }

    /**
     * SDK initialization method.
     *
     * @param context Application or context
     * @param isDebug Whether debug mode is enabled
     * @param enableAdManager Whether to refresh the native ad manager
     * @param enableNativeAd Whether to preload native ads
     * @param delayConfig Optional consumer function for ad delay configuration
     */
    fun initialize(
        context: Context,
        isDebug: Boolean,
        enableAdManager: Boolean,
        enableNativeAd: Boolean,
        delayConfig: ((String, Long) -> Unit)? = null
    ) {
        // The flag is set only in the SDK init callback, so calls are skipped only after
        // initialization has finished.
        if (isInitStarted) {
            return
        }
        isDebugEnabled = isDebug

        CentralRemoteConfig.initialize(context)
        NativeTemplates.initialize(context, isDebug)

        // Remote config, the registry and SDK setup run off the caller's thread, on
        // Dispatchers.Default.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                CentralRemoteConfig.applyRemoteConfig(context)
                // Reload the ad-unit registry.
                AdUnitIds.loadRegistry(context)
                PangleMediationAdapter.setPAConsent(1)
                // The app id is read after the remote config is applied and the registry is
                // reloaded.
                val capturedAppId = AdUnitIds.getAppId(context)

                // Initialize Mobile Ads SDK only with a well-formed app id.
                if (!AdUnitIds.appIdPattern.matches(capturedAppId)) {
                    Log.e(
                        "AdsUtils",
                        "Invalid AdMob application ID '$capturedAppId'. Define <string " +
                            "name=\"adsmodule_admob_app_id\">ca-app-pub-XXXXXXXXXXXXXXXX~YYYYYYYYYY" +
                            "</string> in the host app's strings.xml, and add the matching " +
                            "<meta-data android:name=\"com.google.android.gms.ads.APPLICATION_ID\" " +
                            "android:value=\"...\"/> in AndroidManifest. Aborting MobileAds.initialize."
                    )
                    // isInitStarted stays false here, so a later initialize call tries again.
                    return@launch
                }

                val initializationConfig = InitializationConfig.Builder(capturedAppId).build()
                MobileAds.initialize(context, initializationConfig) { initializationStatus ->
                    logAdapterStatus(initializationStatus)
                    // The flag is set whatever state the individual adapters report.
                    isInitStarted = true

                    // Start the shared preload client, then load full-screen ads.
                    AdPreloadManager.start()
                    AppOpenAdManager.getInstance().loadAd(context)
                    InterstitialAdManager.getInstance().preloadPrimary(context)

                    // A native ad is requested only when none is cached.
                    if (enableNativeAd && !NativeAdCache.getInstance().hasAd()) {
                        NativeAdCache.getInstance().requestAd(context, true)
                    }
                    if ((enableAdManager || enableNativeAd) && !NativeAdManager.getInstance().isAdLoaded()) {
                        // force discards any cached ad; the isAdLoaded check above keeps a loaded
                        // one.
                        NativeAdManager.getInstance().refresh(context, true)
                    }

                    if (delayConfig != null) {
                        // The delay config is applied only after SDK initialization has completed.
                        CountryAdDelayPolicy.applyAdDelay(context, delayConfig)
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown before the SDK callback are logged instead of ending the
                // coroutine uncaught.
                Log.e("AdsUtils", "Failed to initialize Mobile Ads SDK", e)
            }
        }
    }
}
