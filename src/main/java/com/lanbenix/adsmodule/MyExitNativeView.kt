/*
 * Displays a native ad that was loaded in advance and is held in the companion's shared slot. The
 * ad is styled with colors and a button background taken from XML attributes. preload requests the
 * ad once AdPreloadManager is ready and passes the result to ExitNativeAdLoadCallback. The view
 * never loads an ad itself and reads sharedAd only once, during construction. The view hides
 * itself when ads are not allowed, when no shared ad exists, or when binding the ad throws.
 */
package com.lanbenix.adsmodule

import ads.binding.NativeAdBinding
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest

class MyExitNativeView : FrameLayout {
    private var container: FrameLayout? = null
    private var loaded = false
    /**
     * Optional button background from XML. When it is null, the button keeps the background from
     * its layout.
     */
    private var background: Drawable? = null
    /**
     * Applied to the call-to-action text. It is white when the attribute is missing from a given
     * attribute set.
     */
    private var textColor: Int = Color.WHITE
    /**
     * A value of 0 means no tint, so the rating bar keeps its default colors.
     */
    private var tintColor: Int = 0

    constructor(context: Context) : super(context) {
        initialize(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(attrs)
    }

    private fun initialize(attrs: AttributeSet?) {
        if (!AdsUtils.canShowAds(context)) {
            visibility = View.GONE
            return
        }
        // Inflation happens before the attributes are read, so the container exists for showAd
        // even when reading them throws.
        inflate(context, AdsResources.IntegerIds.nativeLayout, this)
        container = findViewById(AdsResources.IdIds.container)

        if (attrs != null && context != null) {
            try {
                val a = context.obtainStyledAttributes(attrs, AdsResources.StyleableIds.exitNative)
                background = a.getDrawable(AdsResources.StyleableIds.background)
                textColor = a.getColor(AdsResources.StyleableIds.textColor, Color.WHITE)
                tintColor = a.getColor(AdsResources.StyleableIds.tintColor, 0)
                a.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // This is the only call that shows an ad, so an ad placed in sharedAd after this view is
        // built never appears in it.
        showAd()
    }

    private fun showAd() {
        if (sharedAd != null) {
            container?.let {container ->
                container.removeAllViews()
                try {
                    populateAd(sharedAd!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    visibility = View.GONE
                }
            }
        } else {
            visibility = View.GONE
        }
    }

    private fun populateAd(ad: NativeAd) {
        val binding = NativeAdBinding.inflate(LayoutInflater.from(context))
        container?.addView(binding.root)

        val nativeAdView = binding.root
        nativeAdView.bodyView = binding.headlineView
        nativeAdView.callToActionView = binding.callToActionButton
        nativeAdView.headlineView = binding.bodyView
        nativeAdView.starRatingView = binding.ratingBar

        binding.headlineView.text = ad.body
        binding.callToActionButton.text = ad.callToAction
        binding.bodyView.text = ad.headline
        // A null rating skips both the value and the tint, and the rating bar is then made
        // invisible further down.
        ad.starRating?.let {
            binding.ratingBar.rating = it.toFloat()
            if (tintColor != 0) {
                binding.ratingBar.progressTintList = ColorStateList.valueOf(tintColor)
                binding.ratingBar.secondaryProgressTintList = ColorStateList.valueOf(tintColor)
            }
        }

        if (background != null) binding.callToActionButton.background = background
        binding.callToActionButton.setTextColor(textColor)

        // Null ad fields become INVISIBLE rather than GONE, so they keep their space and the
        // layout does not shift.
        binding.headlineView.visibility = ad.body.visibility()
        binding.callToActionButton.visibility = ad.callToAction.visibility()
        binding.bodyView.visibility = ad.headline.visibility()
        binding.ratingBar.visibility = ad.starRating.visibility()

        // Called last, after every asset view has been assigned and filled, so the ad is linked to
        // the finished views and to the media view.
        nativeAdView.registerNativeAd(ad, binding.mediaView)
    }

    /**
     * Maps any null receiver to INVISIBLE and anything else to VISIBLE. For example, a null
     * starRating gives INVISIBLE, and a rating of 4.5 gives VISIBLE.
     */
    private fun Any?.visibility(): Int {
        return if (this == null) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    companion object {
        private val TAG = MyExitNativeView::class.java.simpleName

        @JvmStatic
        var sharedAd: NativeAd? = null

        @JvmStatic
        fun preload(context: Context) {
            AdPreloadManager.runWhenReady {
                val adRequest = NativeAdRequest.Builder(
                    AdUnitIds.getNativeId(context, AdUnitIds.NativeType.NATIVE_EXIT),
                    listOf(NativeAd.NativeAdType.NATIVE),
                ).build()

                NativeAdLoader.load(adRequest, ExitNativeAdLoadCallback())
            }
        }
    }
}

/**
 * Keeps the loaded exit ad in [MyExitNativeView.sharedAd] for the next exit view; a failed load
 * leaves it as it was.
 */
private class ExitNativeAdLoadCallback : NativeAdLoaderCallback {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        MyExitNativeView.sharedAd = nativeAd
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.w("MyExitNativeView", "Exit native ad failed to load: $adError")
    }
}
