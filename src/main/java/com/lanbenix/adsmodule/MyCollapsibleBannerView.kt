/*
 * Shows a collapsible anchored adaptive banner ad. Its top or bottom position comes from XML and
 * is sent with the ad request as the "collapsible" extra. Initialization hides the view when ads
 * are off or the context is not an Activity. Otherwise it reads the attribute, inflates the banner
 * layout and sets the container to the banner's height. The load then waits on AdPreloadManager
 * and runs at once if the view is attached, or through pendingLoad on the next attach. Detaching
 * destroys the AdView.
 */
package com.lanbenix.adsmodule

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

class MyCollapsibleBannerView : FrameLayout {

    companion object {
        private val LOG_TAG: String = MyCollapsibleBannerView::class.java.simpleName
        private const val POSITION_TOP = "top"
        private const val POSITION_BOTTOM = "bottom"
    }

    private lateinit var adSize: AdSize
    private var adView: AdView? = null
    private var container: FrameLayout? = null
    /**
     * Stays at bottom when no attributes are given or reading them throws, and is sent as is for
     * the collapsible extra.
     */
    private var position: String = POSITION_BOTTOM
    private var pendingLoad = false

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        if (!AdsUtils.canShowAds(context) || context !is Activity) {
            visibility = View.GONE
            return
        }
        // Parse XML attributes
        if (attrs != null && getContext() != null) {
            // Any exception while reading the attributes leaves position at its bottom default and
            // does not stop initialization.
            try {
                val a =
                    getContext().obtainStyledAttributes(attrs, AdsResources.StyleableIds.collapsibleBanner)
                // An attribute value of 1 maps to top. A value of 0, a missing attribute or any
                // other number gives bottom.
                position =
                    if (a.getInt(AdsResources.StyleableIds.position, 0) == 1) {
                        POSITION_TOP
                    } else {
                        POSITION_BOTTOM
                    }
                a.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        inflate(getContext(), AdsResources.IntegerIds.bannerLayout, this)
        container = findViewById(AdsResources.IdIds.container)
        adSize = getAdSize()
        val params = container?.layoutParams as FrameLayout.LayoutParams
        // Reserves the banner's pixel height before any ad arrives, so the layout does not jump
        // when it loads.
        params.height = adSize.getHeightInPixels(context)
        container?.layoutParams = params

        AdPreloadManager.runWhenReady {
            // If the ready callback runs before attachment, the load waits for onAttachedToWindow.
            if (isAttachedToWindow) loadAd() else pendingLoad = true
        }
    }

    private fun loadAd() {
        val context = getContext()
        val newAdView = AdView(context)
        adView = newAdView
        // Clearing first keeps a single AdView in the container even if a load runs again.
        container?.removeAllViews()
        container?.addView(newAdView)

        val extras = Bundle()
        // The extra's value is the string "top" or "bottom" held in position.
        extras.putString("collapsible", position)

        val adRequest = BannerAdRequest.Builder(
            AdUnitIds.getBannerId(context, AdUnitIds.BannerType.COLLAPSIBLE_BANNER_ADMOB),
            adSize,
        )
            .setGoogleExtrasBundle(extras)
            .build()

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
        return try {
            val display = context.resources.displayMetrics
            // Converts pixels to dp for the adaptive size lookup. For example, 720 px at density
            // 2.0 gives 360, and 1080 px at 2.75 gives 392.7, which is truncated to 392.
            val screenWidth: Float = display.widthPixels / display.density
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                screenWidth.toInt(),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // The fixed standard banner size is used when the adaptive lookup throws.
            AdSize.BANNER
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs the load that was deferred because the ready callback came before attachment or a
        // detach destroyed the AdView, and clears the flag so it runs only once.
        if (pendingLoad) {
            pendingLoad = false
            loadAd()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the SDK ad view and drops the reference when the view leaves the window. A
        // later attach loads a new one.
        if (adView != null) pendingLoad = true
        adView?.destroy()
        adView = null
    }
}
