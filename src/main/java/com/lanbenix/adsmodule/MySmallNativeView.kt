/*
 * Shows one native ad inside a layout template picked from the view's declared height, taking ads
 * from one of two sources chosen by that template. Construction reads the attributes, picks the
 * template, inflates its container and calls requestAd, which renders at once, waits on a listener
 * guarded by a fallback timer, or collapses the view. swapAd is the one path that renders an ad,
 * records nativeAd and lastLoadTime and destroys the previous ad; refreshAd, showAd and the attach
 * callbacks all go through it. Detach cancels the timer, drops listeners and destroys the held ad,
 * and wasDetached makes the next attach reload.
 */
package com.lanbenix.adsmodule

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView

class MySmallNativeView : FrameLayout {
    companion object {
        private val TAG = MySmallNativeView::class.java.simpleName
    }

    /**
     * Stays null when readAttributes returns early because ads cannot be shown, so refreshAd,
     * swapAd, showAd and reloadAd all bail out on null.
     */
    private var container: FrameLayout? = null
    private var background: Drawable? = null
    private var textColor = Color.WHITE
    /**
     * Zero means no tint; the attribute default Color.TRANSPARENT is also 0, so an unset rating
     * color leaves the bar untinted.
     */
    private var tintColor = 0
    /**
     * Consumed once by resumeLoading, which clears it before loading.
     */
    private var reloadPending = false

    private var nativeAd: NativeAd? = null
    /**
     * SystemClock.elapsedRealtime() of the last swapAd; refreshAd compares against it to throttle
     * replacements.
     */
    private var lastLoadTime = 0L
    private var wasDetached = false

    /**
     * One source of ads for this view: [NativeAdManager] when [loaderFlag] is set, [NativeAdCache]
     * otherwise.
     */
    private inner class AdSource(private val loaderFlag: Boolean) {
        private val admobLoader = NativeAdCache.getInstance()
        private val loader = NativeAdManager.getInstance()

        /**
         * Each loader takes its own listener type, so both wrappers forward to the outer
         * loadListener; they are fields so the same objects can later be removed.
         */
        private val admobListener = object : NativeAdCache.AdLoadedListener {
            override fun onAdLoaded() {
                loadListener.onAdLoaded()
            }
        }
        private val loaderListener = object : NativeAdManager.AdLoadedListener {
            override fun onAdLoaded() {
                loadListener.onAdLoaded()
            }
        }

        /**
         * Takes one ad from this source, or null when there is none. Video ads from the cache are
         * destroyed and dropped: the templates have no MediaView for them.
         */
        fun fetchAd(ctx: Context): NativeAd? {
            return if (loaderFlag) {
                loader.getOrLoadAd(ctx)
            } else {
                val ad = admobLoader.consumeAd(ctx) ?: return null
                if (ad.mediaContent.hasVideoContent) {
                    Log.e(
                        TAG,
                        "Dropped a video ad from small_native " +
                            "(${AdUnitIds.getNativeId(ctx, AdUnitIds.NativeType.SMALL_NATIVE_ADMOB)}): " +
                            "template '${template.name}' has no MediaView",
                    )
                    // The dropped ad comes back as null, the same as an empty source, so showAd
                    // collapses the view and refreshAd keeps the current ad.
                    ad.destroy()
                    null
                } else {
                    ad
                }
            }
        }

        fun registerListener() {
            if (loaderFlag) loader.addListener(loaderListener) else admobLoader.addListener(admobListener)
        }

        fun load(ctx: Context, requestIfMissing: Boolean) {
            // requestAd passes false and only resumeLoading passes true.
            if (loaderFlag) loader.refresh(ctx, requestIfMissing) else admobLoader.requestAd(ctx, requestIfMissing)
        }

        val isLoaded: Boolean
            get() = if (loaderFlag) loader.isAdLoaded() else admobLoader.hasAd()

        val isLoading: Boolean
            get() = if (loaderFlag) loader.isPending() else admobLoader.isLoading()

        fun unregisterListener() {
            if (loaderFlag) {
                loader.removeListener(loaderListener)
            } else {
                admobLoader.removeListener(admobListener)
            }
        }
    }

    private val admobSource = AdSource(false)
    private val loaderSource = AdSource(true)

    /**
     * Read on every call, so it follows template after readAttributes replaces the default.
     */
    private val activeSource: AdSource
        get() = if (template.usesNativeLoaderSource()) loaderSource else admobSource

    /**
     * Property initializers run before the constructor bodies, so this default is in place before
     * readAttributes and stays when ads cannot be shown.
     */
    private var template = NativeTemplates.defaultTemplate()

    /** True when the ad has a store but no advertiser. */
    private fun hasStoreOnly(ad: NativeAd): Boolean =
        !ad.store.isNullOrEmpty() && ad.advertiser.isNullOrEmpty()

    /**
     * Reads the view's declared `android:layout_height`; falls back to WRAP_CONTENT when it is
     * missing or cannot be read.
     */
    private fun readDeclaredHeight(attrs: AttributeSet?): Int {
        // getLayoutDimension returns MATCH_PARENT, WRAP_CONTENT or a pixel size; for 100dp at
        // density 2.0 it gives 200, and readAttributes passes that value with the density to
        // NativeTemplates.forHeight.
        if (attrs == null) return ViewGroup.LayoutParams.WRAP_CONTENT
        return try {
            val array = context.obtainStyledAttributes(
                attrs,
                intArrayOf(android.R.attr.layout_height),
            )
            try {
                array.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            } finally {
                // Recycled in finally so the TypedArray is released even when reading throws.
                array.recycle()
            }
        } catch (e: Exception) {
            Log.w(TAG, "Cannot read declared height, using the regular variant", e)
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    constructor(context: Context) : super(context) {
        readAttributes(null)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        readAttributes(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr,
    ) {
        readAttributes(attributeSet)
    }

    private fun populateAdView(ad: NativeAd) {
        val container = this.container

        val inflater = LayoutInflater.from(context)
        // Inflated against container but not attached, so it gets the container's layout params;
        // the cast throws if the template root is not a NativeAdView.
        val adView = inflater.inflate(template.adLayoutId, container, false) as NativeAdView

        container?.removeAllViews()
        container?.addView(adView)

        // Any of these can be null when a template lacks the id, so each use below is null-safe.
        val headlineView = adView.findViewById<TextView>(AdsResources.IdIds.headline)
        val advertiserView = adView.findViewById<TextView>(AdsResources.IdIds.advertiser)
        val bodyView = adView.findViewById<TextView>(AdsResources.IdIds.body)
        val ratingBar = adView.findViewById<AppCompatRatingBar>(AdsResources.IdIds.ratingBar)
        val ctaButton = adView.findViewById<AppCompatButton>(AdsResources.IdIds.callToAction)
        val iconView = adView.findViewById<ImageView>(AdsResources.IdIds.icon)
        val mediaView = adView.findViewById<MediaView>(AdsResources.IdIds.mediaView)

        // Disabled so the bar only displays the rating and takes no touch input.
        ratingBar?.isEnabled = false

        adView.apply {
            this.callToActionView = ctaButton
            this.headlineView = headlineView
            this.iconView = iconView

            headlineView?.let {
                it.text = ad.headline
            }
            ctaButton?.let {
                it.text = ad.callToAction
            }
            iconView?.let {
                it.setImageDrawable(ad.icon?.drawable)
            }

            if (bodyView != null) {
                this.bodyView = bodyView
                bodyView.text = ad.body
            }

            // The secondary slot shows the body, else the store, else the advertiser.
            var secondaryText: String? = ""
            // Example: body empty, store "X", advertiser null registers the slot as storeView with
            // text "X"; when all three are empty secondaryText stays "" and the slot still becomes
            // visible below.
            if (advertiserView != null) {
                if (!ad.body.isNullOrEmpty()) {
                    this.bodyView = advertiserView
                    secondaryText = ad.body
                } else if (hasStoreOnly(ad)) {
                    this.storeView = advertiserView
                    secondaryText = ad.store
                } else if (!ad.advertiser.isNullOrEmpty()) {
                    this.advertiserView = advertiserView
                    secondaryText = ad.advertiser
                }
            }

            // A null rating becomes 0f, so ads without a rating take the secondary-text branch; a
            // rating of 4.5 is shown and the advertiser slot is hidden.
            val starRating = ad.starRating?.toFloat() ?: 0f
            if (starRating > 0f && ratingBar != null) {
                // The rating takes the place of the secondary text.
                advertiserView?.visibility = GONE
                ratingBar.visibility = VISIBLE
                ratingBar.rating = starRating
                this.starRatingView = ratingBar
                if (tintColor != 0) {
                    ratingBar.progressTintList = ColorStateList.valueOf(tintColor)
                    ratingBar.secondaryProgressTintList = ColorStateList.valueOf(tintColor)
                }
            } else {
                advertiserView?.run {
                    text = secondaryText
                    visibility = VISIBLE
                }
                ratingBar?.visibility = GONE
            }

            if (this@MySmallNativeView.background != null && ctaButton != null) {
                ctaButton.background = this@MySmallNativeView.background
            }
            ctaButton?.setTextColor(textColor)

            // INVISIBLE rather than GONE keeps a missing asset's space, so the template layout
            // does not shift.
            ctaButton?.visibility = viewVisibilityFrom(ad.callToAction)
            headlineView?.visibility = viewVisibilityFrom(ad.headline)
            iconView?.visibility = viewVisibilityFrom(ad.icon)

            // mediaView may be null for templates without one, which is why the cache source drops
            // video ads.
            registerNativeAd(ad, mediaView)

            // The shimmer is looked up on the ad view, and started or stopped from the template's
            // isShimmer flag.
            findViewById<ShimmerFrameLayout>(AdsResources.IdIds.shimmer)?.let {
                if (template.isShimmer) it.startShimmer() else it.stopShimmer()
            }
        }
    }

    private fun viewVisibilityFrom(value: Any?): Int {
        return if (value == null) INVISIBLE else VISIBLE
    }

    private fun hideView() {
        // resumeLoading runs even on collapse, so the follow-up load requested by attributes still
        // starts.
        visibility = GONE
        resumeLoading()
    }

    private val fallbackRunnable: Runnable = Runnable {
        // The ad did not arrive in time: stop waiting and collapse the view.
        if (nativeAd == null) {
            // Both sources are unregistered, whichever one requestAd registered.
            admobSource.unregisterListener()
            loaderSource.unregisterListener()
            hideView()
        }
    }

    private val attachObserver: ViewResumeObserver = ViewResumeObserver(this) { refreshAd() }

    /**
     * Called through the sources' listeners when the pending load finishes, with or without an ad.
     */
    private val loadListener = object : NativeAdCache.AdLoadedListener {
        override fun onAdLoaded() {
            // Removed first so one finished load triggers at most one showAd or hideView.
            activeSource.unregisterListener()
            if (activeSource.isLoaded) {
                showAd()
            } else {
                // The load finished without an ad: collapse instead of leaving an empty gap.
                hideView()
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (!AdsUtils.canShowAds(context)) {
            visibility = GONE
            return
        }

        // Must run before inflate and requestAd, since the template decides both the container
        // layout and activeSource.
        template = NativeTemplates.forHeight(readDeclaredHeight(attrs), resources.displayMetrics.density)

        inflate(context, template.containerLayoutId, this)
        container = findViewById(AdsResources.IdIds.adContainer)

        attrs?.let { attributeSet ->
            context?.let {
                try {
                    val attributes =
                        context.obtainStyledAttributes(attributeSet, AdsResources.StyleableIds.mySmallNativeView)
                    background = attributes.getDrawable(AdsResources.StyleableIds.mySmallNativeViewButtonBackground)
                    textColor = attributes.getColor(AdsResources.StyleableIds.mySmallNativeViewButtonTextColor, Color.WHITE)
                    tintColor = attributes.getColor(AdsResources.StyleableIds.mySmallNativeViewRatingColor, Color.TRANSPARENT)
                    reloadPending = attributes.getBoolean(AdsResources.StyleableIds.loadAfterShow, false)
                    attributes.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        requestAd()
    }

    /**
     * Asks the active source for an ad: renders it right away if the source already holds one,
     * waits with a timeout if a load is on the way, collapses the view otherwise.
     */
    private fun requestAd() {
        // isLoaded is checked before isLoading, so an ad already held is rendered at once.
        activeSource.load(context, false)

        if (activeSource.isLoaded) {
            showAd()
        } else if (activeSource.isLoading) {
            // Wait for the pending load; the fallback collapses the view if it takes too long.
            activeSource.registerListener()
            // Cancelled by swapAd when an ad arrives and by onDetachedFromWindow.
            postDelayed(fallbackRunnable, AdsUtils.mediumTimeout)
        } else {
            hideView()
        }
    }

    /**
     * Runs through attachObserver. The first ad is shown whatever the visibility or timer; later
     * replacements need a visible view and at least AdsUtils.shortTimeout since lastLoadTime, so a
     * call at lastLoadTime + shortTimeout − 1 returns early.
     */
    private fun refreshAd() {
        if (AdUnitIds.ADS_DISABLED) return
        if (container == null) return

        // No ad shown yet: show one as soon as the source has it.
        if (nativeAd == null) {
            val ad = activeSource.fetchAd(context) ?: return
            // The ad is already in hand, so pending listeners are dropped to stop a later
            // onAdLoaded from rendering again.
            admobSource.unregisterListener()
            loaderSource.unregisterListener()
            swapAd(ad)
            visibility = VISIBLE
            return
        }

        if (visibility != VISIBLE) return

        if (SystemClock.elapsedRealtime() - lastLoadTime < AdsUtils.shortTimeout) return

        val ad = activeSource.fetchAd(context) ?: return
        swapAd(ad)
    }

    /**
     * Renders [ad] and destroys the ad it replaces.
     */
    private fun swapAd(ad: NativeAd) {
        val container = container ?: return

        // Stops the pending fallback from hiding the view right after an ad is shown.
        removeCallbacks(fallbackRunnable)
        container.removeAllViews()
        populateAdView(ad)

        // The new ad is rendered and stored before the old one is destroyed, and the old views
        // were removed first, so no view stays bound to a destroyed ad.
        val previous = nativeAd
        nativeAd = ad
        lastLoadTime = SystemClock.elapsedRealtime()

        previous?.destroy()
    }

    private fun showAd() {
        if (container == null) return
        // Called only after the source reported an ad, but fetchAd can still return null, for
        // example for a dropped video ad.
        val ad = activeSource.fetchAd(context)
        if (ad != null) {
            swapAd(ad)
            visibility = VISIBLE
            resumeLoading()
        } else {
            hideView()
        }
    }

    /** Starts the one-time follow-up load requested through the view's attributes. */
    private fun resumeLoading() {
        if (reloadPending) {
            // Cleared before loading so later calls from hideView or showAd do not load again.
            reloadPending = false
            activeSource.load(context, true)
        }
    }

    /**
     * Drops the current ad and requests a new one; hides the view when ads are disabled.
     */
    fun reloadAd() {
        // Leaves nativeAd untouched in this branch; with container null no ad was ever set.
        if (AdUnitIds.ADS_DISABLED || container == null) {
            visibility = GONE
            return
        }

        // Views go first so the destroyed ad is no longer shown in them.
        container?.removeAllViews()
        nativeAd?.destroy()
        nativeAd = null
        visibility = VISIBLE
        requestAd()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on every attach and unregistered on every detach, so refreshAd only runs
        // through the observer while the view is attached.
        attachObserver.register()

        if (wasDetached) {
            // Back on screen after the ad was destroyed on detach: load a new one.
            wasDetached = false
            reloadAd()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachObserver.unregister()

        removeCallbacks(fallbackRunnable)
        admobSource.unregisterListener()
        loaderSource.unregisterListener()
        // A held ad, or a visible view still waiting for its first ad, marks the view for a
        // reload on the next attach.
        if (nativeAd == null && container != null && visibility == VISIBLE) wasDetached = true
        // Destroying here means a reattached view never reuses the old ad; wasDetached routes it
        // through reloadAd instead.
        nativeAd?.let {
            container?.removeAllViews()
            it.destroy()
            nativeAd = null
            wasDetached = true
        }
    }
}
