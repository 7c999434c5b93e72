package com.lanbenix.languagepicker.view

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.lanbenix.billing.BillingResources
import com.facebook.shimmer.ShimmerFrameLayout
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.res.AppResources

/**
 * Bottom bar of the Language Picker onboarding screen with a [DotsIndicator],
 * optional title and description views and a continue button.
 *
 * It inflates its own layout with the module's theme style applied on top of the
 * host theme. If that fails, the layout is inflated again with the module's style
 * forced over the host theme's attributes.
 */
class LpOnboardingBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val dotsIndicator: DotsIndicator
    /**
     * This initializer runs before init because it is declared earlier. When the host theme
     * defines continueButtonBackground, the fallback button styling is skipped.
     */
    private var shouldStyleButton = !hasThemeAttribute(BillingResources.Attr.continueButtonBackground)

    val trialPlaceholder: AppCompatTextView?
    val descriptionPlaceholder: AppCompatTextView?

    /** Optional title view of the layout. */
    val titleView: TextView?

    /** Optional description view of the layout. */
    val descriptionView: TextView?

    /** Shimmer frame of the layout. */
    val shimmer: ShimmerFrameLayout

    /** Continue button of the Language Picker layout. */
    val continueButton: AppCompatButton

    init {
        orientation = VERTICAL
        // This must run before the findViewById calls below, which read the inflated children.
        inflateLayout(usePublicThemeAttributes = false)
        dotsIndicator = findViewById(AppResources.Id.dotsIndicator)
        titleView = findViewById(AppResources.Id.titleView)
        descriptionView = findViewById(AppResources.Id.descriptionView)
        shimmer = findViewById(AppResources.Id.shimmer)
        continueButton = findViewById(AppResources.Id.continueButton)
        trialPlaceholder = findViewById(AppResources.Id.trialPlaceholder)
        descriptionPlaceholder = findViewById(AppResources.Id.descriptionPlaceholder)
        updateTrialText()
        applyThemeColors()
    }

    /**
     * Pairs the [DotsIndicator] with [viewPager] and makes the continue button
     * advance it, calling [onFinish] on the last page.
     */
    fun setUpWithViewPager(viewPager: ViewPager, onFinish: () -> Unit) {
        dotsIndicator.attachTo(viewPager)
        // This replaces any listener previously set on the button, including one set through
        // setOnContinueClickListener.
        continueButton.setOnClickListener { advanceViewPager(viewPager, onFinish) }
    }

    /**
     * Pairs the [DotsIndicator] with [viewPager] and makes the continue button
     * advance it, calling [onFinish] on the last page.
     */
    fun setUpWithViewPager2(viewPager: ViewPager2, onFinish: () -> Unit) {
        dotsIndicator.attachTo(viewPager)
        continueButton.setOnClickListener { advanceViewPager2(viewPager, onFinish) }
    }

    /** Sets the title and description texts, hiding each view when its text is blank. */
    fun setTitleAndDescription(title: CharSequence?, description: CharSequence?) {
        titleView?.let {
            it.text = title
            // Null or whitespace-only text hides the view.
            it.isVisible = !title.isNullOrBlank()
        }
        descriptionView?.let {
            it.text = description
            it.isVisible = !description.isNullOrBlank()
        }
    }

    /** Convenience setter so callers don't have to touch the [continueButton]. */
    fun setOnContinueClickListener(onClick: () -> Unit) {
        // This replaces the pager-advancing listener installed by the setUpWithViewPager methods.
        continueButton.setOnClickListener { onClick() }
    }

    private fun advanceViewPager2(viewPager: ViewPager2, onFinish: () -> Unit) {
        val pageCount = viewPager.adapter?.itemCount ?: 0
        // The last page is pageCount - 1. With no adapter, pageCount is 0, so onFinish runs on the
        // first click.
        if (viewPager.currentItem < pageCount - 1) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        } else {
            onFinish()
        }
    }

    private fun advanceViewPager(viewPager: ViewPager, onFinish: () -> Unit) {
        val pageCount = viewPager.adapter?.count ?: 0
        if (viewPager.currentItem < pageCount - 1) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        } else {
            onFinish()
        }
    }

    private fun applyThemeColors() {
        val primaryTextColor = ContextCompat.getColor(context, AppResources.Color.primaryText)
        val colorPrimary = resolveThemeColor(android.R.attr.colorPrimary)
        // The fallback is used when contrast is below 1.6, or when colorPrimary cannot be
        // resolved. For example, identical colors give a ratio of 1.0.
        if (colorPrimary != null &&
            ColorUtils.calculateContrast(colorPrimary, primaryTextColor) >= MIN_CONTRAST_RATIO
        ) {
            return
        }

        val fallbackColor = ContextCompat.getColor(context, AppResources.Color.fallbackPrimary)
        dotsIndicator.selectedDotColor = fallbackColor

        if (shouldStyleButton) {
            continueButton.background = GradientDrawable().apply {
                setColor(fallbackColor)
                cornerRadius = resources.getDimension(AppResources.Dimen.buttonCornerRadius)
            }
        }
    }

    private fun hasThemeAttribute(attr: Int): Boolean {
        return context.theme.resolveAttribute(attr, TypedValue(), false)
    }

    private fun inflateLayout(usePublicThemeAttributes: Boolean) {
        try {
            LayoutInflater.from(context)
                .cloneInContext(createThemedContext(context, usePublicThemeAttributes))
                .inflate(AppResources.Layout.onboardingBottomBar, this, true)
        } catch (error: RuntimeException) {
            // The forced retry rethrows, so there is at most one retry.
            if (usePublicThemeAttributes) throw error

            Log.w(TAG, "Paywall theme attributes could not be applied, using the module's own", error)
            // Drops any views attached before the failure so the retry does not duplicate them.
            removeAllViews()
            // The host attribute may not apply after forcing, so the fallback button styling is
            // enabled.
            shouldStyleButton = true
            inflateLayout(usePublicThemeAttributes = true)
        }
    }

    private fun updateTrialText() {
        // Both placeholders must exist, or neither is updated.
        val trialPlaceholder = trialPlaceholder ?: return
        val descriptionPlaceholder = descriptionPlaceholder ?: return

        val trialEnable = resources.getBoolean(AppResources.Bool.trialEnabled)
        // The placeholders keep their space only while a trial is offered
        trialPlaceholder.visibility = if (trialEnable) View.INVISIBLE else View.GONE
        descriptionPlaceholder.visibility = if (trialEnable) View.INVISIBLE else View.GONE

        if (trialEnable) {
            // If the string does not accept these format arguments, the unformatted string is used
            // instead.
            descriptionPlaceholder.text = try {
                context.getString(BillingResources.StringRes.trialDescription, DEFAULT_PRICE, DEFAULT_TRIAL_DAYS)
            } catch (e: RuntimeException) {
                context.getString(BillingResources.StringRes.trialDescription)
            }
        }
    }

    private fun resolveThemeColor(attr: Int): Int? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return null

        // Inline color values are returned directly. References are resolved through the resource
        // ID, and a resource that is not a color yields null.
        if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data
        }
        if (value.resourceId != 0) {
            return runCatching { ContextCompat.getColor(context, value.resourceId) }.getOrNull()
        }
        return null
    }

    private fun createThemedContext(
        context: Context,
        usePublicThemeAttributes: Boolean,
    ): Context {
        val theme = context.resources.newTheme()
        theme.setTo(context.theme)
        // Without force, values the host theme already sets are kept. With force, the module style
        // overwrites them.
        theme.applyStyle(AppResources.StyleRes.onboardingBottomBarTheme, usePublicThemeAttributes)
        // The inflater resolves attributes from this wrapper's theme, and the caller's own theme
        // is left unchanged.
        return object : ContextWrapper(context) {
            override fun getTheme(): Resources.Theme = theme
        }
    }

    private companion object {
        const val TAG = "LpOnboardingBottomBar"
        const val MIN_CONTRAST_RATIO = 1.6
        const val DEFAULT_PRICE = "$14.99"
        const val DEFAULT_TRIAL_DAYS = 3
    }
}
