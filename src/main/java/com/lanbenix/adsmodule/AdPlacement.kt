package com.lanbenix.adsmodule

/**
 * Every addressable ad unit ("placement"), with its lookup [key] and the string resource id
 * that holds its unit id.
 */
enum class AdPlacement(val key: String, val resId: Int) {
    INTERSTITIAL("interstitial", AdsResources.StringIds.interstitial),
    INTERSTITIAL_SPLASH("interstitial_splash", AdsResources.StringIds.interstitialSplash),
    BANNER("banner", AdsResources.StringIds.banner),
    COLLAPSIBLE_BANNER("collapsible_banner", AdsResources.StringIds.collapsibleBanner),
    NATIVE("native", AdsResources.StringIds.native),
    SMALL_NATIVE("small_native", AdsResources.StringIds.smallNative),
    NATIVE_EXIT("native_exit", AdsResources.StringIds.nativeExit),
    REWARDED("rewarded", AdsResources.StringIds.rewarded),
    APP_OPEN("app_open", AdsResources.StringIds.appOpen),
    APP_ID("app_id", AdsResources.StringIds.appId);

    companion object {
        /**
         * Linear scan over the entries. Returns null for a key no placement uses.
         */
        @JvmStatic
        fun find(key: String): AdPlacement? = entries.firstOrNull { it.key == key }
    }
}
