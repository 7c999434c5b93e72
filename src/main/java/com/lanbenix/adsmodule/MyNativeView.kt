package com.lanbenix.adsmodule

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import ads.binding.NativeAdBinding

/**
 * Shows a native ad with headline, body, call to action, star rating and media, using
 * [NativeAdBinding].
 */
class MyNativeView : FrameLayout {
    companion object {
        private val TAG = MyNativeView::class.java.simpleName
    }

    /**
     * Stays null when ads cannot be shown, because no layout is inflated then. refreshAd, swapAd
     * and showAd return early on null.
     */
    private var container: FrameLayout? = null
    private var background: Drawable? = null
    private var textColor = Color.WHITE
    private var tintColor = 0
    /**
     * Set from loadAfterShow and cleared on first use in resumeLoading, so the follow-up load runs
     * at most once per view.
     */
    private var reloadPending = false

    private val loader = NativeAdManager.getInstance()
    private var nativeAd: NativeAd? = null
    /**
     * Elapsed-realtime stamp of the last swap. refreshAd skips a swap until the short timeout has
     * passed since it.
     */
    private var lastLoadTime = 0L
    /**
     * True when detach destroyed a shown ad or left a visible view still waiting for its first ad.
     * The next attach then reloads.
     */
    private var wasDetached = false

    private val attachObserver: ViewResumeObserver = ViewResumeObserver(this) { refreshAd() }

    /**
     * readAttributes runs in the constructor body, after all property initializers, so loader,
     * loadListener and fallbackRunnable already exist when it requests an ad.
     */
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

    private fun populateAdViews(ad: NativeAd) {
        val binding = NativeAdBinding.inflate(LayoutInflater.from(context))
        // The container is not cleared here, so callers remove its children first.
        container?.addView(binding.root)
        binding.root.apply {
            bodyView = binding.bodyView
            callToActionView = binding.callToActionButton
            headlineView = binding.headlineView
            starRatingView = binding.ratingBar

            binding.bodyView.text = ad.body
            binding.callToActionButton.text = ad.callToAction
            binding.headlineView.text = ad.headline
            ad.starRating?.toFloat()?.let {
                binding.ratingBar.rating = it
                // Color.TRANSPARENT is 0 and is the attribute's default, so an unset rating color
                // leaves the layout's tint as it is.
                if (tintColor != 0) {
                    binding.ratingBar.progressTintList = ColorStateList.valueOf(tintColor)
                    binding.ratingBar.secondaryProgressTintList = ColorStateList.valueOf(tintColor)
                }
            }

            // Without a background attribute the layout's button background stays.
            if (this@MyNativeView.background != null) {
                binding.callToActionButton.background = this@MyNativeView.background
            }
            binding.callToActionButton.setTextColor(textColor)

            binding.bodyView.visibility = viewVisibilityFrom(ad.body)
            binding.callToActionButton.visibility = viewVisibilityFrom(ad.callToAction)
            binding.headlineView.visibility = viewVisibilityFrom(ad.headline)
            binding.ratingBar.visibility = viewVisibilityFrom(ad.starRating)

            // Registered after every asset view and value is set.
            registerNativeAd(ad, binding.mediaView)
        }
    }

    private fun viewVisibilityFrom(value: Any?): Int {
        // INVISIBLE keeps the slot's space, so a missing asset does not shift the layout.
        return if (value == null) View.INVISIBLE else View.VISIBLE
    }

    private val fallbackRunnable = Runnable {
        // The ad did not arrive in time: stop waiting and collapse the view.
        if (nativeAd == null) {
            loader.removeListener(loadListener)
            hideView()
        }
    }

    /**
     * Called when the pending load finishes, with or without an ad.
     */
    private val loadListener = object : NativeAdManager.AdLoadedListener {
        override fun onAdLoaded() {
            // Removed first so a later load does not call back into this view.
            loader.removeListener(this)
            if (loader.isAdLoaded()) {
                showAd()
            } else {
                // The load finished without an ad: collapse instead of leaving an empty gap.
                hideView()
            }
        }
    }

    private fun hideView() {
        visibility = GONE
        // A collapsed view still starts the one-time follow-up load.
        resumeLoading()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (!AdsUtils.canShowAds(context)) {
            visibility = GONE
            return
        }

        inflate(context, AdsResources.IntegerIds.nativeViewLayout, this)
        container = findViewById(AdsResources.IdIds.adContainer)

        attrs?.let { attributeSet ->
            context?.let {
                // On failure the fields keep their defaults and the ad is still requested.
                try {
                    val attributes =
                        context.obtainStyledAttributes(attributeSet, AdsResources.StyleableIds.myNativeView)
                    background = attributes.getDrawable(AdsResources.StyleableIds.myNativeViewButtonBackground)
                    textColor = attributes.getColor(AdsResources.StyleableIds.myNativeViewButtonTextColor, Color.WHITE)
                    tintColor = attributes.getColor(AdsResources.StyleableIds.myNativeViewRatingColor, Color.TRANSPARENT)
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
     * Asks the shared loader for an ad: shows it if one is loaded, waits for a pending load with a
     * timeout, collapses the view otherwise.
     */
    private fun requestAd() {
        // Passes false here. Only resumeLoading passes true.
        loader.refresh(context, false)

        if (loader.isAdLoaded()) {
            showAd()
        } else if (loader.isPending()) {
            // Wait for the pending load; the fallback collapses the view if it takes too long.
            loader.addListener(loadListener)
            // Removed by swapAd once an ad is shown, and on detach.
            postDelayed(fallbackRunnable, AdsUtils.mediumTimeout)
        } else {
            hideView()
        }
    }

    private fun refreshAd() {
        if (AdUnitIds.ADS_DISABLED) return
        if (container == null) return

        // No ad shown yet: show one as soon as the loader has it.
        if (nativeAd == null) {
            // The pending-load listener is also dropped, so it cannot render a second ad.
            val ad = loader.getOrLoadAd(context) ?: return
            loader.removeListener(loadListener)
            swapAd(ad)
            visibility = VISIBLE
            return
        }

        if (visibility != VISIBLE) return

        // Example: with a 30 000 ms short timeout, a resume 10 s after the last swap keeps the
        // current ad.
        if (SystemClock.elapsedRealtime() - lastLoadTime < AdsUtils.shortTimeout) return

        val ad = loader.getOrLoadAd(context) ?: return
        swapAd(ad)
    }

    /**
     * Renders [ad] and destroys the ad it replaces.
     */
    private fun swapAd(ad: NativeAd) {
        val container = container ?: return

        // Cancelled first so the fallback cannot collapse the view after an ad is shown.
        removeCallbacks(fallbackRunnable)
        container.removeAllViews()
        populateAdViews(ad)

        val previous = nativeAd
        nativeAd = ad
        lastLoadTime = SystemClock.elapsedRealtime()

        // The old ad is destroyed only after its views are removed and the new ad is in place.
        previous?.destroy()
    }

    private fun showAd() {
        if (container == null) return
        // isAdLoaded can be true while this returns null. The view then collapses.
        val ad = loader.getOrLoadAd(context)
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
            reloadPending = false
            loader.refresh(context, true)
        }
    }

    /**
     * Drops the current ad and requests a new one; hides the view when ads are disabled.
     */
    fun reloadAd() {
        if (AdUnitIds.ADS_DISABLED || container == null) {
            visibility = GONE
            return
        }

        container?.removeAllViews()
        nativeAd?.destroy()
        nativeAd = null
        // Made visible before requestAd, which may collapse it again.
        visibility = VISIBLE
        requestAd()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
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
        loader.removeListener(loadListener)
        // A held ad, or a visible view still waiting for its first ad, marks the view for a
        // reload on the next attach.
        if (nativeAd == null && container != null && visibility == VISIBLE) wasDetached = true
        nativeAd?.let {
            container?.removeAllViews()
            it.destroy()
            nativeAd = null
            wasDetached = true
        }
    }
}
