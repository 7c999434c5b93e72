/*
 * Gates and starts the ad stack. canShowAds combines a kill switch, connectivity and consent.
 * initialize sets up the Pangle, AdMob and Audience Network SDKs and starts app-open and
 * interstitial loading, then optionally preloads a splash interstitial and native ads. Passing a
 * callback also applies a country-based interstitial interval through CountryAdDelays.
 */
package com.lanbenix.adsmodule

import android.content.Context
import android.net.ConnectivityManager
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlin.jvm.JvmStatic

object AdsInitializer {

    @JvmStatic
    fun canShowAds(context: Context): Boolean {
        // The consent manager is fetched even when the result is already false. A null manager
        // counts as consent once the switch and network checks pass.
        val consentInfo = ConsentManager.getInstance(context)
        return if (AdUnitIds.adsDisabled || !isNetworkAvailable(context)){
           false
        } else consentInfo == null || consentInfo.canRequestAds()

    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityMgr = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION") val networkInfo = connectivityMgr.activeNetworkInfo
        // A network that is still connecting counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    @SuppressWarnings("MissingPermission")
    fun initialize(
        context: Context,
        testMode: Boolean,
        preloadInterstitial: Boolean,
        preloadNative: Boolean,
        logEventCallback: ((String, Long) -> Unit)? = null
    ) {
        PangleMediationAdapter.setGDPRConsent(1) // Pangle
        MobileAds.initialize(context) // ADMOB
        MobileAds.setRequestConfiguration( // ADMOB
            RequestConfiguration
                .Builder()
                .setTestDeviceIds(AdUnitIds.deviceIdList)
                .build()
        )
        AppOpenAdManager.getInstance().loadAd(context)
        InterstitialManager.getInstance().init(context)
        AudienceNetworkAds.initialize(context) // META AUDIENCE
        AdSettings.setTestMode(testMode) // META AUDIENCE

        if (preloadInterstitial) {
            InterstitialManager.getInstance().loadSplashAd(context)
        }

        if (preloadNative) {
            // The reload is skipped when a native ad is already held.
            if (!SecondaryNativeAdLoader.getInstance().hasNativeAd()) {
                SecondaryNativeAdLoader.getInstance().reloadAds(context, true)
            }
        }

        // Without a callback the country delay is never resolved, so the interstitial minimum
        // interval keeps whatever InterstitialManager starts with.
        logEventCallback?.let {
            CountryAdDelays.resolveAdDelay(context, it)
        }
    }
}
