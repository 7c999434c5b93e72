package com.lanbenix.adsmodule

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView

/**
 * Native ad panel anchored to the top or bottom edge of its parent.
 * States:
 * - **HIDDEN**: No ad is shown. The view itself is `GONE` and [panelContainer] is empty.
 * - **COLLAPSED**: The snippet ad layout is shown inside [panelContainer].
 * - **EXPANDED**: The full ad layout is shown in an overlay added to the hosting activity's
 *   content view, kept aligned with [panelContainer].
 *
 * All ads are loaded via [NativeAdManager].
 */
class NativeAdPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = NativeAdPanelView::class.java.simpleName

        /** Animation duration for expanding/collapsing states (280ms). */
        private const val ANIM_DURATION_MS = 280L

        /**
         * Fraction of the panel's own height it slides in the direction it enters from while
         * fading in or out.
         */
        private const val OFFSET_FRACTION = 0.25f

        /**
         * Any value other than PLACEMENT_TOP behaves as bottom.
         */
        private const val PLACEMENT_BOTTOM = 0
        private const val PLACEMENT_TOP = 1

        /** Size of the square offscreen bitmap the hero image is drawn into before [blur]. */
        private const val BITMAP_SIZE = 64

        /** Blur radius of the render effect applied on API 31+. */
        private const val RENDER_BLUR_RADIUS = 25f

        /** Box-blur radius and pass count used by [blur]. */
        private const val BLUR_RADIUS = 6
        private const val BLUR_PASSES = 3

        /** Delay after attach before [hideRunnable] runs (30 seconds). */
        private const val AUTO_HIDE_DELAY_MS = 30000L
    }

    private enum class State { HIDDEN, EXPANDED, COLLAPSED }

    /** Top or bottom. */
    private var panelPlacement: Int = PLACEMENT_BOTTOM

    // Custom attributes
    private var showCloseButton: Boolean = false
    private var autoHideEnabled: Boolean = true
    private var buttonBackground: Drawable? = null
    /**
     * -1 as an ARGB int is 0xFFFFFFFF, opaque white, the same as the XML default.
     */
    private var buttonTextColor: Int = -1
    private var starTintColor: Int = 0
    private var backgroundColor: Int = Color.WHITE
    private var cornerRadius: Float = 0f

    /** Holds the inflated ad view */
    private val panelContainer = FrameLayout(context)

    /** The ad view currently shown in [panelContainer]. */
    private var adView: NativeAdView? = null

    /** Currently displayed native ad reference. */
    private var nativeAd: NativeAd? = null

    /** Whether entry/dismiss animation between states is currently running. */
    private var animating: Boolean = false

    /** Set once the view has been detached from its window. */
    private var detached = false

    private var animator: ValueAnimator? = null

    /**
     * Root of the overlay panel. Lives in the hosting activity's content view (NOT inside
     * [panelContainer]) and holds the expanded ad view.
     */
    private var overlayLayout: FrameLayout? = null

    /** Set once [panelContainer] has been added during initialization. */
    private var initialized: Boolean = false

    /** Current lifecycle state — see [State]. */
    private var state = State.HIDDEN

    /** Last known orientation. Updated in [onConfigurationChanged]. */
    private var lastOrientation: Int = context.resources.configuration.orientation

    /** Installs a hierarchy change listener on the ad's [MediaView]. */
    private fun attachHierarchyListener(view: MediaView) =
        view.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) = Unit
            override fun onChildViewRemoved(parent: View?, child: View?) = Unit
        })

    /** Hides the entire panel. */
    private fun hidePanel() {
        animator?.cancel()
        animating = false
        removeOverlay()
        panelContainer.removeAllViews()
        adView = null
        nativeAd = null
        state = State.HIDDEN
        visibility = GONE
    }

    /**
     * Acquires/serves an ad via [adManager]
     */
    private fun loadAd() {
        // After refresh: a loaded ad is shown at once; with nothing loaded and nothing pending the
        // panel is hidden; otherwise the listener reports the result later.
        adManager.refresh(context, false)
        adManager.addListener(adListener)
        if (adManager.isAdLoaded()) showAd()
        else if (!adManager.isPending()) hidePanel()
    }

    /**
     * Called whenever [NativeAdManager] reports a new ad (or nothing) is available. Shows the newly-loaded ad if it
     * differs from what is currently displayed, or hides the panel if no ad is available at all.
     */
    private fun onAdChanged() {
        // Ignores callbacks before init has added panelContainer.
        if (!initialized) return
        val incoming = adManager.getCurrentAd()
        when {
            // Compared by identity, so re-reporting the same ad instance does not reinflate it.
            incoming != null && incoming !== nativeAd -> showAd()
            // A shown ad stays visible when the manager reports none; the panel is hidden only if
            // nothing is shown either.
            incoming == null && nativeAd == null -> hidePanel()
            else -> return
        }
    }

    /** Detaches [view] from its current parent, if it has one. No-op otherwise. */
    private fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * The activity's root content view, or null if [getContext] isn't (and doesn't wrap) an
     * [Activity].
     */
    private fun findActivityContentView(): ViewGroup? {
        var ctx: Context = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx.findViewById(android.R.id.content)
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * Wires up all ad assets for a given [NativeAdView] from a [NativeAd] payload.
     * Populates headline, body, advertiser, CTA, star rating, icon, and hero media.
     */
    private fun populateAdView(nativeAd: NativeAd, adView: NativeAdView) {
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        mediaView?.let(::attachHierarchyListener)
        populateMedia(nativeAd, adView)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_button)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        (adView.headlineView as? TextView)?.let { it.text = nativeAd.headline }
        (adView.bodyView as? TextView)?.let {
            if (nativeAd.body == null) it.visibility = GONE
            else { it.visibility = VISIBLE; it.text = nativeAd.body }
        }
        (adView.callToActionView as? AppCompatButton)?.let {
            if (nativeAd.callToAction == null) {
                // INVISIBLE keeps the button's space in the layout; the other assets use GONE.
                it.visibility = INVISIBLE
            } else {
                it.visibility = VISIBLE
                it.text = nativeAd.callToAction
                // Each button gets its own mutated copy, so state changes on one do not alter
                // other drawables from the same constant state.
                buttonBackground?.constantState?.let { cs -> it.background = cs.newDrawable().mutate() }
                it.setTextColor(buttonTextColor)
            }
        }
        (adView.iconView as? ImageView)?.let { iv ->
            val icon = nativeAd.icon?.drawable
            if (icon == null) iv.visibility = GONE
            else { iv.setImageDrawable(icon); iv.visibility = VISIBLE }
        }
        (adView.starRatingView as? RatingBar)?.let { bar ->
            val rating = nativeAd.starRating
            if (rating == null) bar.visibility = GONE
            else {
                bar.rating = rating.toFloat()
                // 0 means no tint; fully transparent black cannot be chosen as a star tint.
                if (starTintColor != 0) {
                    bar.progressTintList = ColorStateList.valueOf(starTintColor)
                    bar.secondaryProgressTintList = ColorStateList.valueOf(starTintColor)
                }
                bar.visibility = VISIBLE
            }
        }
        (adView.advertiserView as? TextView)?.let {
            if (nativeAd.advertiser == null) it.visibility = GONE
            else { it.text = nativeAd.advertiser; it.visibility = VISIBLE }
        }
        // Called after all asset views are assigned above.
        adView.registerNativeAd(nativeAd, mediaView)
    }

    /**
     * Reads XML attributes defined in `R.styleable.NativeAdPanelView`.
     * Falls back to defaults if any attributes are missing or parsing fails.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        // Defaults are set before the null check so they also apply when there are no XML
        // attributes.
        cornerRadius = resources.getDimension(R.dimen.hover_bar_corner_radius)
        backgroundColor = ContextCompat.getColor(context, R.color.ad_panel_background)
        if (attrs == null) return
        try {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.NativeAdPanelView)
            panelPlacement = ta.getInt(R.styleable.NativeAdPanelView_panelPlacement, PLACEMENT_BOTTOM)
            showCloseButton = ta.getBoolean(R.styleable.NativeAdPanelView_showCloseButton, false)
            autoHideEnabled = ta.getBoolean(R.styleable.NativeAdPanelView_autoHideEnabled, true)
            buttonBackground = ta.getDrawable(R.styleable.NativeAdPanelView_buttonBackground)
            buttonTextColor = ta.getColor(R.styleable.NativeAdPanelView_buttonTextColor, Color.WHITE)
            starTintColor = ta.getColor(R.styleable.NativeAdPanelView_starTintColor, 0)
            backgroundColor = ta.getColor(R.styleable.NativeAdPanelView_panelBackgroundColor, backgroundColor)
            cornerRadius = ta.getDimension(R.styleable.NativeAdPanelView_cornerRadius, cornerRadius)
            ta.recycle()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Tear down the EXPANDED [overlayLayout] subtree and stop tracking [panelContainer]'s layout.
     */
    private fun removeOverlay() {
        // The listener is removed first so later layouts cannot position a removed overlay.
        panelContainer.removeOnLayoutChangeListener(layoutChangeListener)

        overlayLayout?.let(::removeFromParent)
        overlayLayout = null
    }

    /**
     * Aligns the overlay's ad view with the current position and width of [panelContainer].
     */
    private fun updateOverlayPosition() {
        val ov = overlayLayout ?: return
        val ad = ov.getChildAt(0) ?: return
        val decor = ov.parent as? View ?: return
        // Zero sizes mean no layout yet. layoutChangeListener calls this again once panelContainer
        // is laid out.
        if (panelContainer.width == 0 || decor.height == 0) return
        val decorLoc = IntArray(2).also(decor::getLocationInWindow)
        val containerLoc = IntArray(2).also(panelContainer::getLocationInWindow)
        // The ad view was added with FrameLayout.LayoutParams in expandOverlay.
        val params = ad.layoutParams as FrameLayout.LayoutParams

        val newWidth = panelContainer.width
        val newLeft = containerLoc[0] - decorLoc[0]

        val newTop: Int
        val newBottom: Int
        // Top panel: the ad is pinned by its top margin to the container's offset in the overlay's
        // parent. Bottom panel: it is pinned by its bottom margin.
        if (panelPlacement == PLACEMENT_TOP) {
            newTop = containerLoc[1] - decorLoc[1]
            newBottom = params.bottomMargin
        } else {
            newTop = params.topMargin
            // Distance from the panel's bottom edge to the bottom of the overlay's parent.
            val panelBottomY = containerLoc[1] - decorLoc[1] + panelContainer.height
            // Example: parent height 2000, container at y 1800 with height 150: panelBottomY =
            // 1950, bottomMargin = 50. Clamped to 0 when the panel extends past the parent.
            newBottom = (decor.height - panelBottomY).coerceAtLeast(0)
        }
        // Assigning layoutParams requests a new layout, which can call this method again through
        // layoutChangeListener. Writing only on change keeps that from repeating.
        if (params.width != newWidth || params.leftMargin != newLeft
            || params.topMargin != newTop || params.bottomMargin != newBottom
        ) {
            params.width = newWidth
            params.leftMargin = newLeft
            params.topMargin = newTop
            params.bottomMargin = newBottom
            ad.layoutParams = params
        }
    }

    /**
     * Shows a blurred copy of the [NativeAd]'s main image, or a solid background color when
     * there is none.
     */
    private fun populateMedia(nativeAd: NativeAd, adView: NativeAdView) {
        val mediaImageView = adView.findViewById<ImageView>(R.id.ad_media_image) ?: return
        try {
            val heroDrawable = nativeAd.mediaContent?.mainImage ?: run {
                mediaImageView.setImageDrawable(null)
                mediaImageView.setBackgroundColor(backgroundColor)
                return
            }
            mediaImageView.setImageBitmap(heroDrawable.toBlurredBitmap())

            // On API 31+ a render blur is added on top of the bitmap blur.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mediaImageView.setRenderEffect(
                    RenderEffect.createBlurEffect(
                        RENDER_BLUR_RADIUS, RENDER_BLUR_RADIUS, Shader.TileMode.CLAMP
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure leaves a solid background color.
            e.printStackTrace()
            mediaImageView.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Sets the panel background and accent line and wires the collapse/expand buttons.
     */
    private fun setupDecorations(adView: NativeAdView, snippet: Boolean) {
        adView.findViewById<View>(R.id.ad_panel)?.let { panel ->
            panel.background = createBackground(snippet)
            panel.foreground = if (snippet) null else createAccentLine()
        }
        adView.findViewById<ImageView>(R.id.ad_collapse)?.let { icon ->
            icon.rotation = if (panelPlacement == PLACEMENT_TOP) 180f else 0f
            icon.setOnClickListener { collapse() }
        }
        adView.findViewById<ImageView>(R.id.ad_expand)?.let { icon ->
            icon.visibility = if (showCloseButton) VISIBLE else GONE
            icon.rotation = if (panelPlacement == PLACEMENT_TOP) 180f else 0f
            icon.setOnClickListener { expand() }
        }
    }

    /**
     * Shows the full ad layout in an overlay on the activity's content view.
     */
    private fun expandOverlay(nativeAd: NativeAd, fromSnippet: Boolean) {
        animator?.cancel()
        animating = false
        // Only one overlay exists at a time: any previous overlay and its running animation are
        // dropped first.
        removeOverlay()
        // Without an activity the method returns with state still COLLAPSED and the snippet still
        // shown.
        val root = findActivityContentView() ?: run {
            Log.w(TAG, "no activity content view: cannot overlay the expanded panel")
            return
        }
        val ad = inflateAdView(R.layout.native_ad_panel, nativeAd) ?: return
        val overlay = FrameLayout(context).apply {
            addView(
                ad,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    if (panelPlacement == PLACEMENT_TOP) Gravity.TOP else Gravity.BOTTOM
                )
            )
        }
        root.addView(overlay, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        overlayLayout = overlay

        // Keep the overlay aligned with panelContainer whenever it is laid out again.
        panelContainer.addOnLayoutChangeListener(layoutChangeListener)
        updateOverlayPosition()
        state = State.EXPANDED
        // Only animated when requested. showAd passes hadAd, so the first ad after construction or
        // hidePanel appears without animation.
        if (fromSnippet) animatePanel(ad, true, null)
    }

    /**
     * Hides the panel when ads are disabled, otherwise reloads via [loadAd].
     */
    fun setHidden() {
        if (AdUnitIds.ADS_DISABLED) {
            hidePanel()
            return
        }
        if (!initialized) return
        // Exceptions from loadAd are printed, not rethrown.
        try { loadAd() } catch (e: Exception) { e.printStackTrace() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        // adListener is removed on detach, so it is registered again on every attach.
        if (!initialized || !AdsUtils.canShowAds(context)) return
        adManager.addListener(adListener)
        if (nativeAd == null && adManager.isAdLoaded()) showAd()
        if (autoHideEnabled) {
            // Restarts the delay on every attach so at most one hideRunnable is pending.
            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY_MS)
        }
    }

    /**
     * Collapses the panel when rotating to landscape and expands it otherwise.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        if (newOrientation == lastOrientation) return
        lastOrientation = newOrientation
        // lastOrientation is updated even with no ad, so later changes compare against the current
        // orientation.
        if (!initialized || nativeAd == null) return
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            collapse()
        } else {
            expand()
        }
    }

    /**
     * Unregisters listeners and callbacks, stops the animation and removes the overlay.
     */
    override fun onDetachedFromWindow() {
        detached = true
        super.onDetachedFromWindow()
        adManager.removeListener(adListener)
        handler.removeCallbacks(hideRunnable)
        // Cancelling a started animator fires onAnimationEnd immediately. detached is already
        // true, so a pending collapse callback is skipped and the overlay is removed below
        // instead.
        animator?.cancel()
        animating = false
        // The overlay is removed on detach while panelContainer keeps its snippet, so the state is
        // COLLAPSED from here on.
        if (state == State.EXPANDED) state = State.COLLAPSED
        panelContainer.removeOnLayoutChangeListener(layoutChangeListener)
        val ov = overlayLayout
        overlayLayout = null
        ov?.let { handler.post { removeFromParent(it) } }
    }

    /**
     * Keeps the overlay aligned with [panelContainer] on layout changes.
     */
    private val layoutChangeListener = OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateOverlayPosition()
    }

    /**
     * Shows the current ad of [adManager] as a snippet in [panelContainer]; in portrait it is
     * then expanded, animated only if another ad was shown before.
     */
    private fun showAd() {
        if (AdUnitIds.ADS_DISABLED) {
            hidePanel()
            return
        }
        val ad = adManager.getCurrentAd() ?: return
        // Captured before nativeAd is replaced below.
        val hadAd = nativeAd != null
        // Inflated before the current view is torn down, so a failed inflation leaves the current
        // ad on screen.
        val view = inflateAdView(R.layout.native_ad_panel_snippet, ad) ?: return
        animator?.cancel()
        animating = false
        removeOverlay()
        panelContainer.removeAllViews()
        panelContainer.addView(view, LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ))
        adView = view
        nativeAd = ad
        visibility = VISIBLE
        state = State.COLLAPSED
        // Posted so expansion runs after the snippet has been attached and laid out. Never expands
        // in landscape.
        if (!isLandscape()) post { onPanelShown(ad, hadAd) }
    }

    /**
     * Expands the panel once it has been shown, if [ad] is still displayed and collapsed.
     */
    private fun onPanelShown(ad: NativeAd, animate: Boolean) {
        // Rechecked because the ad, state or orientation may have changed before the posted call
        // ran.
        if (nativeAd === ad && state == State.COLLAPSED && !isLandscape()) {
            expandOverlay(ad, animate)
        }
    }

    /** Main-thread handler for posted work. */
    private val handler = Handler(Looper.getMainLooper())

    /** Shared manager fetching, loading, lifecycle states for Native ads. */
    private val adManager: NativeAdManager = NativeAdManager.getInstance()

    /**
     * Listens for ad changes reported by [adManager].
     */
    private val adListener = object : NativeAdManager.AdLoadedListener {
        // Always handled on the main looper, after the current message.
        override fun onAdLoaded() { handler.post { onAdChanged() } }
    }

    /** Posted [AUTO_HIDE_DELAY_MS] after attach when [autoHideEnabled] is set. */
    private val hideRunnable = Runnable {
        // Only asks adManager to refresh; any resulting change arrives through adListener.
        if (!detached) adManager.refresh(context, false)
    }

    /**
     * One-time bootstrap: parses custom XML attributes, adds the base panelContainer,
     * and starts loading the first ad via [loadAd].
     */
    init {
        readAttributes(attrs)
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            if (panelPlacement == PLACEMENT_TOP) Gravity.TOP else Gravity.BOTTOM
        )
        addView(panelContainer, lp)
        initialized = true
        visibility = GONE
        if (AdsUtils.canShowAds(context)) loadAd()
    }

    /**
     * Fades and slides [view] in (when [fromSnippet] is true) or out, then runs [onEnd] unless
     * the view has been detached meanwhile.
     */
    private fun animatePanel(view: View, fromSnippet: Boolean, onEnd: (() -> Unit)?) {
        animator?.cancel()
        // Blocks collapse and expand until the animation ends or is cancelled.
        animating = true
        // Direction the panel slides "outside": down for a bottom panel, up for a top one.
        val sign = if (panelPlacement == PLACEMENT_TOP) -1 else 1
        // Entering runs 0→1 (fade and slide in); leaving runs 1→0.
        val start = if (fromSnippet) 0f else 1f
        val end = if (fromSnippet) 1f else 0f
        val a = ValueAnimator.ofFloat(start, end)
        a.duration = ANIM_DURATION_MS
        a.interpolator = AccelerateDecelerateInterpolator()
        a.addUpdateListener { anim ->
            applyAnimationFrame(view, sign, anim)
        }
        a.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // onAnimationEnd also runs on cancel, so animating is always cleared and onEnd
                // still runs unless detached.
                animating = false
                if (!detached) onEnd?.invoke()
            }
        })
        a.start()
        animator = a
    }

    private fun applyAnimationFrame(view: View, sign: Int, anim: ValueAnimator) {
        val fraction = (anim.animatedValue as Float)
        view.alpha = fraction
        // height is 0 before the first layout; measuredHeight is used then. For height 200 at
        // fraction 0.5 on a bottom panel: translationY = 1 * 0.5 * 0.25 * 200 = 25px down.
        val realHeight = view.height.takeIf { it > 0 }
        val basis = realHeight ?: view.measuredHeight

        // Offset shrinks to 0 as the view becomes fully visible.
        view.translationY = sign * (1f - fraction) * OFFSET_FRACTION * basis
    }

    /**
     * Inflates and populates an ad layout from `layoutId`.
     */
    private fun inflateAdView(layoutId: Int, nativeAd: NativeAd): NativeAdView? = try {
        val adView = LayoutInflater.from(context)
            .inflate(layoutId, panelContainer, false) as NativeAdView
        populateAdView(nativeAd, adView)
        setupDecorations(adView, snippet = layoutId == R.layout.native_ad_panel_snippet)
        adView
    } catch (e: Exception) { e.printStackTrace(); null }

    /**
     * Draws the drawable center-cropped over its average color into a small bitmap and blurs it.
     */
    private fun Drawable.toBlurredBitmap(): Bitmap {
        // Draws a copy from the constant state so changing its bounds does not move the drawable
        // shown elsewhere. Without a constant state the drawable itself is used and its bounds are
        // restored at the end.
        val safeConstState = this.constantState
        val pristine = safeConstState?.newDrawable()?.mutate() ?: this
        val originalBounds = pristine.copyBounds()

        val bitmap = Bitmap.createBitmap(BITMAP_SIZE, BITMAP_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Filled first so transparent or uncovered pixels show the sampled color rather than
        // transparency.
        canvas.drawColor(pristine.averageColor())
        // intrinsicWidth/Height are -1 for drawables without a size; those are drawn at
        // BITMAP_SIZE.
        val width = pristine.intrinsicWidth.takeIf { it > 0 } ?: BITMAP_SIZE
        val height = pristine.intrinsicHeight.takeIf { it > 0 } ?: BITMAP_SIZE
        // Scales the shorter side to BITMAP_SIZE (center crop). For a 1200x600 image: scale =
        // 64/600, scaled 128x64, left = -32, top = 0, so the sides spill off the bitmap evenly.
        val scale = BITMAP_SIZE.toFloat() / minOf(width, height)
        val scaledWidth = (width * scale).toInt()
        val scaledHeight = (height * scale).toInt()

        val left = (BITMAP_SIZE - scaledWidth) / 2
        val top = (BITMAP_SIZE - scaledHeight) / 2

        pristine.setBounds(left, top, left + scaledWidth, top + scaledHeight)
        pristine.draw(canvas)
        pristine.bounds = originalBounds

        blur(bitmap, BLUR_RADIUS, BLUR_PASSES)
        return bitmap
    }

    /**
     * Draws the drawable into a single pixel and composites that color over [backgroundColor].
     */
    private fun Drawable.averageColor(): Int {
        val pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).also { bitmap ->
            val bounds = copyBounds()
            // The drawable is drawn scaled into a 1x1 bitmap and that single pixel is used as its
            // average color. Original bounds are restored afterwards.
            setBounds(0, 0, 1, 1)
            draw(Canvas(bitmap))
            setBounds(bounds)
        }
        val avg = pixel.getPixel(0, 0)
        pixel.recycle()
        // A translucent sample is composited over the panel background before use.
        return ColorUtils.compositeColors(avg, backgroundColor)
    }

    /**
     * In-place blur of [bitmap] (a separable box blur, a cheap approximation of a gaussian
     * blur), run [passes] times.
     */
    private fun blur(bitmap: Bitmap, radius: Int, passes: Int) {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val temp = IntArray(pixels.size)

        // Each pass blurs rows into temp, then columns back into pixels, so pixels holds the
        // result after every pass. Repeated box blurs approach a gaussian.
        repeat(passes) {
            blurPass(pixels, temp, width, height, radius, horizontal = true)
            blurPass(temp, pixels, width, height, radius, horizontal = false)
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    /** Pixel address for position [along] slid along the blur direction at offset [beside]. */
    private fun pixelIndex(width: Int, horizontal: Boolean, along: Int, span: Int, beside: Int): Int {
        // Offsets past either end repeat the edge pixel. With radius 6 at b = 0, offsets -6..-1
        // all read pixel 0.
        val clamped = beside.coerceIn(0, span - 1)
        // Horizontal: along is the row and beside the column. Vertical: along is the column and
        // beside the row.
        return if (horizontal) along * width + clamped else clamped * width + along
    }

    /**
     * One separable box-blur pass over [src] into [dst]. [horizontal] chooses the direction: a
     * row when true, a column when false. Sliding-window sum, so cost is independent of radius.
     */
    private fun blurPass(
        src: IntArray,
        dst: IntArray,
        width: Int,
        height: Int,
        radius: Int,
        horizontal: Boolean
    ) {
        // spanA counts the lines (rows or columns) to blur; spanB is the length of each line.
        val spanA = if (horizontal) height else width
        val spanB = if (horizontal) width else height
        // Window size; 13 pixels for radius 6.
        val kernel = radius * 2 + 1

        for (a in 0 until spanA) {
            var sumR = 0; var sumG = 0; var sumB = 0

            // Primes the window for b = 0, covering offsets -radius..radius.
            for (k in -radius..radius) {
                val pixel = src[pixelIndex(width, horizontal, a, spanB, k)]
                // Parsed as (pixel shr 16) and 0xFF, since these infix calls bind left to right.
                // Sums stay small: at most 13 * 255 for radius 6.
                sumR += pixel shr 16 and 0xFF
                sumG += pixel shr 8 and 0xFF
                sumB += pixel and 0xFF
            }

            for (b in 0 until spanB) {
                dst[pixelIndex(width, horizontal, a, spanB, b)] =
                    (0xFF shl 24) or
                            ((sumR / kernel) shl 16) or
                            ((sumG / kernel) shl 8) or
                            (sumB / kernel)
                // Slides the window one step: drops b - radius and adds b + radius + 1, the window
                // for b + 1.
                val leaving = src[pixelIndex(width, horizontal, a, spanB, b - radius)]
                val entering = src[pixelIndex(width, horizontal, a, spanB, b + radius + 1)]
                sumR += (entering shr 16 and 0xFF) - (leaving shr 16 and 0xFF)
                sumG += (entering shr 8 and 0xFF) - (leaving shr 8 and 0xFF)
                sumB += (entering and 0xFF) - (leaving and 0xFF)
            }
        }
    }

    /**
     * Panel background in [backgroundColor]; the snippet variant also gets a 1dp stroke.
     */
    private fun createBackground(snippet: Boolean): Drawable = if (snippet) {
        val stroke = ContextCompat.getColor(context, R.color.hover_bar_stroke)
        // Roughly 1dp, never 0 for density ≥ 0.75: density 2.75 gives 3px, 1.0 gives 1px.
        val strokeWidth = (resources.displayMetrics.density + 0.25f).toInt()
        GradientDrawable().apply {
            setColor(backgroundColor)
            setStroke(strokeWidth, stroke)
        }
    } else {
        GradientDrawable().apply { setColor(backgroundColor) }
    }

    /**
     * A 1dp line on the panel's inner edge (bottom for a top panel, top for a bottom one).
     */
    private fun createAccentLine(): Drawable {
        val stroke = ContextCompat.getColor(context, R.color.hover_bar_stroke)
        val thickness = (resources.displayMetrics.density + 0.25f).toInt()
        val line = GradientDrawable().apply { setColor(stroke) }
        return LayerDrawable(arrayOf(line)).apply {
            setLayerHeight(0, thickness)
            // Line sits on the inner edge: bottom for a top panel, top for a bottom one.
            setLayerGravity(
                0,
                if (panelPlacement == PLACEMENT_TOP) Gravity.BOTTOM else Gravity.TOP
            )
        }
    }

    private fun isLandscape(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Transitions the view back from the expanded state to the compact, collapsed state.
     * Replaces the content of [panelContainer] with the snippet, fades out the overlay and
     * removes it afterwards.
     */
    private fun collapse() {
        if (state != State.EXPANDED || animating) return
        val ad = nativeAd ?: return
        val ov = overlayLayout
        val snippetChild = ov?.getChildAt(0)
        // Set before the animation starts so further taps are ignored. With no overlay child the
        // overlay is simply removed.
        state = State.COLLAPSED
        if (snippetChild == null) { removeOverlay(); return }
        // If inflation fails, the snippet already in panelContainer stays.
        inflateAdView(R.layout.native_ad_panel_snippet, ad)?.let { newSnippet ->
            panelContainer.removeAllViews()
            panelContainer.addView(newSnippet, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            ))
            adView = newSnippet
        }
        // The overlay's ad view fades out over the new snippet; the overlay is removed only when
        // the animation ends while attached.
        animatePanel(snippetChild, false) { onCollapseFinished() }
    }

    /** Removes the overlay after the collapse animation completes. */
    private fun onCollapseFinished() = removeOverlay()

    /**
     * Expands the collapsed panel into the overlay with an animation.
     */
    private fun expand() {
        if (state != State.COLLAPSED || animating) return
        val ad = nativeAd ?: return
        expandOverlay(ad, fromSnippet = true)
    }
}
