package com.solvenor.rollingapp.utils

/** Remote Config switches that the splash fetches and later screens read in the same session. */
class RuntimeFlags private constructor() {
    /** rolling__allow_show_ads_on_exit_v100: an interstitial may show when the user leaves. */
    var allowShowAdsOnExit = false
        private set

    /** show_discount_2024: the yearly discount offer and gift box may show. */
    var enabled = false

    fun setFlag(flag: Boolean) {
        allowShowAdsOnExit = flag
    }

    companion object {
        @JvmField
        val instance = RuntimeFlags()

        @JvmStatic
        fun getInstance(): RuntimeFlags = instance
    }
}
