/*
 * Shows an anchored adaptive banner ad inside a frame inflated from the module's banner layout.
 * The view hides itself when ads are not allowed or the context is not an Activity. Construction
 * sets the inner container to the banner's height and then waits on AdPreloadManager. When that is
 * ready, the ad loads at once if the view is attached; otherwise pendingLoad defers the load to
 * onAttachedToWindow. Detaching destroys the current AdView.
 */
package com.lanbenix.adsmodule

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

class MyBannerView : FrameLayout {
    private lateinit var adSize: AdSize
    private var container: FrameLayout? = null
    private var adView: AdView? = null
    /**
     * Set when the ready callback runs before the view is attached or when a detach destroys the
     * current AdView, and cleared on the next attach so the deferred load runs once.
     */
    private var pendingLoad = false

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        // Both checks come before inflation, so a hidden view has no container and never requests
        // an ad.
        if (!AdsUtils.canShowAds(context) || context !is Activity) {
            visibility = View.GONE
            return
        }
        inflate(context, AdsResources.IntegerIds.bannerLayout, this)
        container = findViewById(AdsResources.IdIds.container)
        adSize = getAdSize()
        val params = container?.layoutParams as FrameLayout.LayoutParams
        // Reserves the banner's pixel height in advance, so the slot keeps its size while the ad
        // loads.
        params.height = adSize.getHeightInPixels(context)
        container?.layoutParams = params
        AdPreloadManager.runWhenReady {
            if (isAttachedToWindow) loadAd() else pendingLoad = true
        }
    }

    private fun loadAd() {
        val context = getContext()
        val newAdView = AdView(context)
        adView = newAdView
        // Clearing first means the container holds at most one AdView even if a load runs again.
        container?.removeAllViews()
        container?.addView(newAdView)
        val adRequest = BannerAdRequest.Builder(
            AdUnitIds.getBannerId(context, AdUnitIds.BannerType.BANNER_ADMOB),
            adSize
        ).build()
        newAdView.loadAd(
            adRequest,
            object : AdLoadCallback<BannerAd> {
                override fun onAdLoaded(ad: BannerAd) {
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // A failed load hides the whole view, and post applies that change on the
                    // view's UI thread.
                    post {
                        visibility = View.GONE
                    }
                }
            }
        )
    }

    @Suppress("DEPRECATION")
    private fun getAdSize(): AdSize {
        try {
            val display = context.resources.displayMetrics
            // Converts pixels to dp, the width unit the adaptive size takes. For example, 1080 px
            // at density 2.75 gives 392.7, which is truncated to 392.
            val screenWidth: Float = display.widthPixels / display.density
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                screenWidth.toInt()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Falls back to the fixed standard banner size if the adaptive lookup throws.
            return AdSize.BANNER
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pendingLoad) {
            pendingLoad = false
            loadAd()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the SDK ad view when this view leaves the window and drops the reference to it.
        // A later attach loads a new one.
        if (adView != null) pendingLoad = true
        adView?.destroy()
        adView = null
    }

    companion object {
        private val LOG_TAG: String = MyBannerView::class.java.simpleName
    }
}
