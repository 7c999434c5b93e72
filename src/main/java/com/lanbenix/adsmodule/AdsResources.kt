/*
 * Gives the module's code one place to read resource ids, grouped by kind into nested objects.
 * Each Int member is a const val copied from R, so Kotlin inlines it at every use site. The
 * styleable arrays cannot be constants and are instead exposed as static fields. The enclosing
 * class has a private constructor and no members, so it serves only as a namespace.
 */
package com.lanbenix.adsmodule

/**
 * Groups the module's resource ids by kind, under the names the module's code uses. Every member
 * is the generated R entry, so the ids always match the resource table.
 */
class AdsResources private constructor() {

    /**
     * Layouts of the view bindings in ads.binding.
     */
    object LayoutIds {
        /**
         * Each entry is an R.layout id, usable with LayoutInflater.inflate or a generated
         * binding's layout.
         */
        const val adContainer: Int = R.layout.ad_container
        const val adFrame: Int = R.layout.ad_frame
        const val adRoot: Int = R.layout.ad_root
        const val adSlot: Int = R.layout.ad_slot
        const val adWrapper: Int = R.layout.ad_wrapper
        const val nativeAd: Int = R.layout.native_ad
        const val nativeAdLayout: Int = R.layout.native_ad_layout
        const val nativeAdSmall: Int = R.layout.native_ad_small
        const val progressLayout: Int = R.layout.progress_layout
    }

    /**
     * Several names resolve to the same R.id entry, so either name finds the same view. Examples
     * are headline and adHeadline, body and adBody, icon and adIcon, mediaView and adMedia.
     */
    object IdIds {
        const val container: Int = R.id.container
        const val adContainer: Int = R.id.ad_container
        const val confirmButton: Int = R.id.confirm_button
        const val headline: Int = R.id.ad_headline
        const val body: Int = R.id.ad_body
        const val advertiser: Int = R.id.ad_advertiser
        const val callToAction: Int = R.id.ad_call_to_action
        const val icon: Int = R.id.ad_icon
        const val mediaView: Int = R.id.ad_media
        const val ratingBar: Int = R.id.ad_rating
        const val shimmer: Int = R.id.shimmer_layout
        const val progressBar: Int = R.id.progress_bar
        const val guideline: Int = R.id.guideline
        const val adHeadline: Int = R.id.ad_headline
        const val adBody: Int = R.id.ad_body
        const val adCallToAction: Int = R.id.ad_call_to_action
        const val adMedia: Int = R.id.ad_media
        const val adAdvertiser: Int = R.id.ad_advertiser
        const val adRating: Int = R.id.ad_rating
        const val adExtras: Int = R.id.ad_extras
        const val adIcon: Int = R.id.ad_icon
        const val adImage: Int = R.id.ad_image
        const val adSmallIcon: Int = R.id.ad_small_icon
        const val adSmallImage: Int = R.id.ad_small_image
        const val adChoicesContainer: Int = R.id.ad_choices_container
    }

    /**
     * Layouts that the views and dialogs of the module inflate.
     */
    object IntegerIds {
        const val loadingLayout: Int = R.layout.dialog_ad_loading
        const val bannerLayout: Int = R.layout.layout_banner_ad
        const val bottomSheetLayout: Int = R.layout.layout_ad_bottom_sheet
        const val nativeViewLayout: Int = R.layout.layout_native_ad_view
        const val nativeLayout: Int = R.layout.layout_native_ad_container
    }

    /**
     * Each value is an R.string id, not the text itself. The actual unit or app id is read at run
     * time with getString and can vary with the resource configuration.
     */
    object StringIds {
        /**
         * Interstitial and interstitialSplash are separate string ids, so the two placements can
         * carry different unit ids.
         */
        const val interstitial: Int = R.string.full_admob_1
        const val interstitialSplash: Int = R.string.full_admob_splash
        const val banner: Int = R.string.banner_admob_1
        const val collapsibleBanner: Int = R.string.collapsible_banner_admob
        const val native: Int = R.string.native_admob_1
        const val smallNative: Int = R.string.small_native_admob
        const val nativeExit: Int = R.string.native_exit_admob
        const val rewarded: Int = R.string.rewarded_admob
        const val appOpen: Int = R.string.open_admob_1
        const val appId: Int = R.string.adsmodule_admob_app_id
        const val secondaryId: Int = R.string.adsmodule_secondary_app_id
        const val projectId: Int = R.string.adsmodule_central_project_id
        const val apiKey: Int = R.string.adsmodule_central_api_key
        const val applicationId: Int = R.string.adsmodule_central_application_id
        const val gcmSenderId: Int = R.string.adsmodule_central_gcm_sender_id
    }

    /**
     * Each IntArray lists a declare-styleable's attribute ids for obtainStyledAttributes. Each Int
     * is an index into the resulting TypedArray and is valid only against the array of the same
     * styleable.
     */
    object StyleableIds {
        @JvmField
        val nativeStyleable: IntArray = R.styleable.AdContainerView
        const val nativePosition: Int = R.styleable.AdContainerView_nativePosition
        /**
         * This is the same array as nativeStyleable, so nativePosition and bannerPosition both
         * index the TypedArray from a single obtainStyledAttributes call.
         */
        @JvmField
        val bannerStyleable: IntArray = R.styleable.AdContainerView
        const val bannerPosition: Int = R.styleable.AdContainerView_bannerPosition
        @JvmField
        val collapsibleBanner: IntArray = R.styleable.MyCollapsibleBannerView
        const val position: Int = R.styleable.MyCollapsibleBannerView_adPosition
        @JvmField
        val myNativeView: IntArray = R.styleable.MyNativeView
        const val myNativeViewButtonBackground: Int = R.styleable.MyNativeView_ctaBackground
        const val myNativeViewButtonTextColor: Int = R.styleable.MyNativeView_ctaTextColor
        const val myNativeViewRatingColor: Int = R.styleable.MyNativeView_starTintColor
        @JvmField
        val mySmallNativeView: IntArray = R.styleable.MySmallNativeView
        const val mySmallNativeViewButtonBackground: Int = R.styleable.MySmallNativeView_ctaBackground
        const val mySmallNativeViewButtonTextColor: Int = R.styleable.MySmallNativeView_ctaTextColor
        const val mySmallNativeViewRatingColor: Int = R.styleable.MySmallNativeView_starTintColor
        /** The same index in MyNativeView and MySmallNativeView, which declare the same attributes. */
        const val loadAfterShow: Int = R.styleable.MyNativeView_loadAfterShow
        @JvmField
        val exitNative: IntArray = R.styleable.MyExitNativeView
        /**
         * These three indices apply only to a TypedArray obtained with exitNative.
         */
        const val background: Int = R.styleable.MyExitNativeView_ctaBackground
        const val textColor: Int = R.styleable.MyExitNativeView_ctaTextColor
        const val tintColor: Int = R.styleable.MyExitNativeView_starTintColor
    }

    object ThemeIds {
        /** An XML resource: the Remote Config defaults. */
        const val remoteConfigDefaults: Int = R.xml.remote_config_defaults
    }
}
