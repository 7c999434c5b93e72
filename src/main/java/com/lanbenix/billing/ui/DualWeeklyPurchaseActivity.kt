/*
 * Runs a weekly paywall that offers a trial plan and a direct plan. onCreate restores the chosen
 * plan, then either draws fixed texts when shouldSkipBilling is true, or applies product details
 * already held in ProductDetailsHolder and starts a 15-second load timeout. Product details
 * resolve into trialOffer and directOffer. renderOffers turns those fields, together with
 * loadingState, loadFailed, selectedPlan and purchaseInFlight, into view state, and it runs again
 * on every loading change, on resume, on plan selection and on billing callbacks. A purchase goes
 * through startPurchase, which resolves the selected plan from BillingCache and passes it to
 * purchaseItem; an active purchase marks PurchaseState and finishes with RESULT_OK.
 */
package com.lanbenix.billing.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.MetricAffectingSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.text.BidiFormatter
import androidx.core.view.j2_2
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.ProductDetailsHolder
import com.lanbenix.billing.R
import com.lanbenix.billing.SingleLiveEvent
import com.lanbenix.billing.base.BaseBillingActivity
import com.lanbenix.billing.billing.BillingConfig
import com.lanbenix.billing.billing.BillingLifecycle
import com.lanbenix.billing.ext.applySystemBarStyle
import com.lanbenix.billing.ext.createTermsPrivacySpannable
import com.lanbenix.billing.ext.openPrivacyPolicy
import com.lanbenix.billing.ext.openTermsOfService
import com.lanbenix.billing.model.PlanKind
import com.lanbenix.billing.model.PlanOfferResolver
import com.lanbenix.billing.model.Product
import com.lanbenix.billing.remoteconfig.DirectWeeklyRemoteConfig
import com.bumptech.glide.Glide
import databinding.ActivityDualWeeklyBinding
import kotlin.math.max
import purchase.PurchaseState

/**
 * Base activity that shows a dual-plan (trial / direct) weekly purchase screen.
 */
abstract class DualWeeklyPurchaseActivity : BaseBillingActivity() {

    /**
     * The bundle keys keep the plan choice across recreation. CLICK_DEBOUNCE_MS is the minimum gap
     * startPurchase accepts between purchase taps, and LOAD_TIMEOUT_MS is how long
     * startLoadTimeout waits before it marks the load as failed.
     */
    companion object {
        const val KEY_PURCHASE_IS_WEEKLY = "purchase_is_weekly"

        private const val KEY_SELECTED_PLAN = "bl_selected_plan"
        private const val KEY_USER_HAS_CHOSEN = "bl_user_has_chosen"
        private const val KEY_PURCHASE_IN_FLIGHT = "bl_purchase_in_flight"
        private const val CLICK_DEBOUNCE_MS = 600L
        private const val LOAD_TIMEOUT_MS = 15_000L

        /**
         * Default trial product id, returned by getTrialProductId and therefore by
         * getPrimaryProductId unless a subclass overrides them.
         */
        const val TRIAL_PRODUCT_ID = "weekly_trial3d_2026"

        /**
         * Direct weekly candidates. getRemoteProductIds lets DirectWeeklyRemoteConfig pick one of
         * them, getFilteredProductIds appends the whole list after that pick, and the billing
         * config registers them as subscriptions.
         */
        private val NOTRIAL_PRODUCT_IDS = listOf(
            "weekly_notrial_1_2026",
            "weekly_notrial_2_2026",
            "weekly_notrial_3_2026"
        )

        /** Default direct weekly product ids. */
        fun getNotrialProductIds(): List<String> = NOTRIAL_PRODUCT_IDS
    }

    /**
     * Inflated on first access, from createContentView or setupViews. Every view reference in this
     * class goes through this single instance.
     */
    private val binding by lazy { ActivityDualWeeklyBinding.inflate(layoutInflater) }
    /**
     * True while product details are awaited. Each change reaches refreshUi through
     * observeLoading, and renderOffers reads the current value to choose between the spinner and
     * the offers.
     */
    private val loadingState = SingleLiveEvent<Boolean>()
    /**
     * Main-looper handler, so the load timeout updates views and loadingState on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Filled by applyProductDetails. A null offer hides its row and blocks its clicks; when both
     * are null, renderOffers shows the unavailable state.
     */
    private var directOffer: Product? = null
    private var trialOffer: Product? = null
    /**
     * True only when resolveOffer found the trial offer through resolveMin. The free-trial switch
     * is shown only when this holds and both offers exist.
     */
    private var trialEligible: Boolean = false
    private var selectedPlan: PlanKind = getDefaultPlan()
    /**
     * Set by selectPlan and saved in onSaveInstanceState.
     */
    private var userHasChosen: Boolean = false
    /**
     * Set in startPurchase and cleared by onPurchaseFinished and by every onResume. While it is
     * true, the rows and the switch ignore input and the CTA is disabled.
     */
    private var purchaseInFlight: Boolean = false
    /**
     * Set by a billing error or by the load timeout and never cleared, so once it is true
     * renderOffers shows the unavailable state even if offers resolve later.
     */
    private var loadFailed: Boolean = false
    /**
     * Set by the failure and error callbacks so that a pending timeout no longer marks the load as
     * failed.
     */
    private var billingResponded: Boolean = false
    /**
     * Ensures onBillingFailed observes the product details LiveData at most once.
     */
    private var fallbackAttempted: Boolean = false
    /**
     * elapsedRealtime of the last purchase tap that passed the debounce. It starts at 0, and
     * elapsed time since boot is normally far above 600 ms, so the first tap passes.
     */
    private var lastPurchaseClickTime: Long = 0L
    /**
     * True while checked states are set in code, so the switch listener does not treat those
     * changes as user choices.
     */
    private var suppressCheckEvents: Boolean = false
    private var pulseAnimator: AnimatorSet? = null
    private var loadTimeoutRunnable: Runnable? = null
    /**
     * Copy of shouldSkipBilling taken in onCreate. When it is true, every billing callback returns
     * early and startPurchase does nothing.
     */
    private var skipBilling: Boolean = false

    override fun createContentView(): View = binding.root

    /**
     * Read in [onCreate]. Return `true` to show placeholder offers without loading billing data.
     * Default: `false`.
     */
    protected open fun shouldSkipBilling(): Boolean = false

    /**
     * Called when no offer could be loaded and the unavailable state is shown. Default does nothing.
     */
    protected open fun onOffersUnavailable() {}

    /**
     * Connects the billing layer to this screen. Each callback updates the screen's flags and
     * views first, then forwards to the subclass hook of the same name.
     */
    override fun createBillingConfig(): BillingConfig =
        object : BillingConfig {
            override fun attachLifecycle() {
                // Runs only when billingManager is non-null.
                billingManager?.let { lifecycle.c(it) }
            }

            override fun getExtraProductIds(): List<String> = this@DualWeeklyPurchaseActivity.getExtraProductIds()

            // Merges the subclass ids, the trial id and the direct fallback ids, then drops blanks
            // and duplicates. With the defaults this gives the trial id followed by the three
            // notrial ids.
            override fun getSubscriptionIds(): List<String> =
                (this@DualWeeklyPurchaseActivity.getSubscriptionIds() + getPrimaryProductId() + getDefaultProductIds())
                    .filter { it.isNotBlank() }
                    .distinct()

            override fun onBillingConnected() {
            }

            override fun onBillingDisconnected() {
            }

            // Stops the timeout and hides the spinner. If a purchase is already active the screen
            // finishes; otherwise, only once, it observes getProductDetailsMap() when that is
            // non-null, so details that arrive later still fill the offers.
            override fun onBillingFailed() {
                if (skipBilling) return
                billingResponded = true
                loadTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
                loadingState.value = false
                if (hasActivePurchase()) {
                    finish()
                } else if (!fallbackAttempted) {
                    fallbackAttempted = true
                    getProductDetailsMap()?.observe(
                        this@DualWeeklyPurchaseActivity,
                        Observer { applyProductDetails(it) }
                    )
                }
                // The subclass hook runs on every path through this callback, including after
                // finish().
                this@DualWeeklyPurchaseActivity.onBillingFailed()
            }

            // Unlike the failure path, an error marks the load as failed. The render that follows
            // therefore shows the unavailable state and calls onOffersUnavailable.
            override fun onBillingError(code: Int, message: String) {
                if (skipBilling) return
                billingResponded = true
                loadTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
                loadingState.value = false
                loadFailed = true
                renderOffers()
                this@DualWeeklyPurchaseActivity.onBillingError(code, message)
            }

            // Checks hasActivePurchase rather than the passed list. Unlike onPurchaseFinished, it
            // closes the screen with RESULT_OK without calling onPurchaseResult.
            override fun onPurchasesUpdated(purchases: List<Purchase>) {
                if (skipBilling) return
                if (hasActivePurchase()) {
                    PurchaseState.setPurchased(this@DualWeeklyPurchaseActivity, true)
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }

    /**
     * Also called from setupViews. It resolves the banner drawable from the theme attribute
     * blBannerImage and loads it with Glide.
     */
    override fun onBillingReady() {
        val attrs = TypedValue()
        theme.resolveAttribute(R.attr.blBannerImage, attrs, true)
        // Posting defers the load until the view's message queue runs it. The check stops Glide
        // from loading into an activity that is finishing or destroyed.
        binding.ivBanner.post {
            if (!isFinishing && !isDestroyed) {
                Glide.with(this)
                    .load(attrs.resourceId)
                    .F0(1000)
                    .into(binding.ivBanner)
            }
        }
        // Limits the title to the header's width at the moment this runs.
        binding.tvTitle.maxWidth = binding.clHeader.width
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        applySystemBarStyle(this)
        super.onCreate(savedInstanceState)

        // Read once, so every later callback and render sees the same value.
        skipBilling = shouldSkipBilling()
        loadingState.value = true
        // An unknown saved name makes valueOf throw. runCatching turns that into null, and the
        // default plan is used instead.
        val savedPlan = savedInstanceState?.getString(KEY_SELECTED_PLAN)
            ?.let { runCatching { PlanKind.valueOf(it) }.getOrNull() }
        selectedPlan = savedPlan ?: getDefaultPlan()
        userHasChosen = savedInstanceState?.getBoolean(KEY_USER_HAS_CHOSEN) ?: false
        purchaseInFlight = savedInstanceState?.getBoolean(KEY_PURCHASE_IN_FLIGHT) ?: false
        if (!skipBilling) {
            // Started only when billing is used, because the direct product id is chosen through
            // DirectWeeklyRemoteConfig.
            DirectWeeklyRemoteConfig.startFetch(this)
        }
        // Views and listeners are set up before the loading observer is attached, so any refreshUi
        // it triggers finds them ready.
        setupViews()
        setupClickListeners()
        observeLoading()

        if (skipBilling) {
            loadingState.value = false
            showLoadedOffers()
        } else {
            // Details cached by an earlier applyProductDetails let the offers render at once. An
            // empty map keeps the spinner until a billing failure or error callback, or the
            // timeout, clears it.
            val productDetailsMap = ProductDetailsHolder.productDetails
            if (productDetailsMap.isEmpty()) {
                loadingState.value = true
            } else {
                loadingState.value = false
                applyProductDetails(productDetailsMap)
            }
        }
        // startPulseAnimation returns early unless shouldAnimatePulse is true.
        startPulseAnimation()
        if (!skipBilling) {
            startLoadTimeout()
        }
    }

    /**
     * Removes the pending timeout so it cannot touch views after destruction. Listeners are
     * removed before cancel so that no end callback runs.
     */
    override fun onDestroy() {
        loadTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        pulseAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        pulseAnimator = null
        super.onDestroy()
    }

    /**
     * Pauses the pulse only when pulsing is enabled; onResume resumes it.
     */
    override fun onPause() {
        super.onPause()
        if (shouldAnimatePulse()) {
            binding.pulseView.j()
            pulseAnimator?.pause()
        }
    }

    /**
     * Clears purchaseInFlight on every resume, including the first one after onCreate, so a value
     * restored from the bundle is reset here. It then re-renders with the unlocked state.
     */
    override fun onResume() {
        super.onResume()
        purchaseInFlight = false
        refreshUi()
        if (shouldAnimatePulse()) {
            binding.pulseView.i()
            pulseAnimator?.resume()
        }
    }

    /**
     * Saves the three values that onCreate reads back: the plan name, the chosen flag and the
     * in-flight flag.
     */
    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SELECTED_PLAN, selectedPlan.name)
        outState.putBoolean(KEY_USER_HAS_CHOSEN, userHasChosen)
        outState.putBoolean(KEY_PURCHASE_IN_FLIGHT, purchaseInFlight)
    }

    /** Extra product ids passed to the billing config. */
    open fun getExtraProductIds(): List<String> = emptyList()

    /** Trial product id (intro offer) for the dual-plan paywall. */
    open fun getTrialProductId(): String = TRIAL_PRODUCT_ID

    /** Whether the best-offer badge is shown on the direct plan row. Default: true. */
    open fun showBestOfferBadge(): Boolean = true

    /**
     * Plan shown selected on cold launch. Only applies when no saved state exists (first show or
     * after process death). Default: [PlanKind.TRIAL]. Override if your CTA leads with the direct plan.
     */
    open fun getDefaultPlan(): PlanKind = PlanKind.TRIAL

    /** Optional obfuscated profile id used when resolving the direct offer. */
    open fun getObfuscatedProfileId(): String? = null

    /** Product id of the trial plan. Default: [getTrialProductId]. */
    open fun getPrimaryProductId(): String = getTrialProductId()

    /** Called when a purchase flow finishes with an active purchase. */
    abstract fun onPurchaseResult(resultCode: BillingResult, purchases: List<Purchase>?)

    /** Called after this screen has handled the billing config's failure callback. */
    abstract fun onBillingFailed()

    /** Called after this screen has handled a billing error. */
    abstract fun onBillingError(responseCode: Int, debugMessage: String)

    /** Items shown in the plan list. */
    abstract fun getPlanItems(): List<PlanItem>

    /** Called when the user selects a plan. */
    open fun onPlanSelected(kind: PlanKind) {}

    open fun getDefaultSubtitle(): String = ""

    /** Direct product id chosen by remote config from [getDefaultProductIds]. */
    open fun getRemoteProductIds(): String {
        // Delegates the choice among the fallback ids to DirectWeeklyRemoteConfig.selectId.
        // getFilteredProductIds puts its result first.
        return DirectWeeklyRemoteConfig.selectId(this, getDefaultProductIds())
    }

    /** Fallback direct weekly product ids. */
    open fun getDefaultProductIds(): List<String> = NOTRIAL_PRODUCT_IDS

    /**
     * Extra subscription ids, placed before the trial and direct ids in the billing config.
     */
    open fun getSubscriptionIds(): List<String> = emptyList()

    /** Whether the pulse animation runs. Default: false. */
    open fun shouldAnimatePulse(): Boolean = false

    /** CTA button label for the selected plan/offer. */
    open fun getContinueLabel(selected: PlanKind, offer: Product?): CharSequence =
        getString(
            if (offer?.isFreeTrial == true) R.string.bl_start_free_trial else R.string.bl_continue
        )

    /**
     * Runs once from onCreate. The plan list is filled from getPlanItems a single time, so later
     * changes to that list are not reflected.
     */
    private fun setupViews() {
        onBillingReady()

        binding.rvPlanItems.apply {
            adapter = PlanItemAdapter().apply {
                submitItems(getPlanItems())
            }
            layoutManager = LinearLayoutManager(this@DualWeeklyPurchaseActivity, LinearLayoutManager.VERTICAL, false)
        }
        j2_2.v2(binding.rowDirect, true)
        j2_2.v2(binding.rowTrial, true)
        binding.tvPolicy.text = createPaywallLegalLinksText()
        // Clickable spans in the policy text only react to taps when LinkMovementMethod is set.
        binding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        // Insets are applied again at the end of every render, because visibility changes alter
        // the layout.
        applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    /**
     * Builds the policy sentence from the template and both labels, then passes the labels to
     * createTermsPrivacySpannable, which makes them clickable in the blLinkColor colour.
     */
    private fun createPaywallLegalLinksText(): CharSequence {
        val accentTypedValue = TypedValue()
        theme.resolveAttribute(R.attr.blLinkColor, accentTypedValue, true)
        return createTermsPrivacySpannable(
            template = getString(
                R.string.bl_description_policy,
                getString(R.string.bl_terms),
                getString(R.string.bl_privacy_policy)
            ),
            termsLabel = getString(R.string.bl_terms),
            privacyLabel = getString(R.string.bl_privacy_policy),
            accentColor = accentTypedValue.data,
            onTermsClick = { openTermsOfService(this) },
            onPrivacyClick = { openPrivacyPolicy(this) }
        )
    }

    /**
     * Tapping a row selects its plan and starts the purchase at once, while the switch only
     * changes the selection. All of them ignore input during a purchase, and also when billing is
     * on but the target offer is missing.
     */
    private fun setupClickListeners() {
        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.btnPurchase.setOnClickListener { startPurchase() }
        binding.rowDirect.setOnClickListener {
            if (purchaseInFlight || (!skipBilling && directOffer == null)) return@setOnClickListener
            selectPlan(PlanKind.DIRECT)
            startPurchase()
        }
        binding.rowTrial.setOnClickListener {
            if (purchaseInFlight || (!skipBilling && trialOffer == null)) return@setOnClickListener
            selectPlan(PlanKind.TRIAL)
            startPurchase()
        }
        binding.swEnableFreeTrial.setOnCheckedChangeListener { _, isChecked ->
            if (suppressCheckEvents || purchaseInFlight) return@setOnCheckedChangeListener
            val kind = if (isChecked) PlanKind.TRIAL else PlanKind.DIRECT
            // When the wanted offer is missing, refreshUi sets the switch back to the current plan
            // instead of changing the selection.
            if (!skipBilling && if (kind == PlanKind.TRIAL) trialOffer == null else directOffer == null) {
                refreshUi()
                return@setOnCheckedChangeListener
            }
            selectPlan(kind)
        }
    }

    /**
     * Re-renders on every loadingState change.
     */
    private fun observeLoading() {
        loadingState.observe(this) {
            refreshUi()
        }
    }

    /**
     * The guards run in a fixed order: skip mode or a purchase in progress, then the debounce,
     * then an already active purchase.
     */
    private fun startPurchase() {
        if (skipBilling || purchaseInFlight) return
        val now = android.os.SystemClock.elapsedRealtime()
        // Example: a tap at 1000 ms is accepted, so a tap at 1400 ms (400 ms later, under 600) is
        // dropped. A tap at 1700 ms (700 ms after the accepted one) passes.
        if (now - lastPurchaseClickTime < CLICK_DEBOUNCE_MS) return
        lastPurchaseClickTime = now

        // If a purchase is already active, the screen closes instead of buying again.
        if (hasActivePurchase()) {
            finish()
            return
        }

        // The offer is resolved again from BillingCache instead of reusing trialOffer or
        // directOffer. If it does not resolve, the method returns before any flag is set.
        val selectedOffer = when (selectedPlan) {
            PlanKind.TRIAL -> resolveOffer(
                BillingCache.instance.getProductDetail(getPrimaryProductId())
            ).first
            PlanKind.DIRECT -> {
                val ids = getFilteredProductIds()
                PlanOfferResolver.resolveFromProducts(
                    productIds = ids,
                    productDetailsMap = ids.associateWith { BillingCache.instance.getProductDetail(it) },
                    obfuscatedProfileId = getObfuscatedProfileId()
                )
            }
        } ?: return

        // Set before launching, so the next render locks the rows, the switch and the CTA for the
        // whole flow.
        purchaseInFlight = true
        renderOffers()
        purchaseItem(selectedOffer, object : BillingLifecycle.PurchaseListener {
            override fun onPurchaseStarted() = Unit

            // Clears the flag first. On success it marks PurchaseState, forwards to
            // onPurchaseResult and finishes with RESULT_OK; otherwise it re-renders to unlock the
            // controls.
            override fun onPurchaseFinished(result: BillingResult, purchases: List<Purchase>?) {
                purchaseInFlight = false
                if (hasActivePurchase()) {
                    PurchaseState.setPurchased(this@DualWeeklyPurchaseActivity, true)
                    onPurchaseResult(result, purchases)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    renderOffers()
                }
            }
        })
    }

    /**
     * In skip mode the fixed-text screen is always drawn; otherwise the billing-driven render
     * runs.
     */
    private fun refreshUi() {
        if (skipBilling) {
            showLoadedOffers()
            return
        }
        renderOffers()
    }

    /**
     * Works in a fixed order: loading, then failure, then plan fallback, then rows, texts and the
     * CTA. Each stage that applies returns before the later ones run.
     */
    private fun renderOffers() {
        val isLoading = loadingState.value == true

        binding.llLoading.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        // INVISIBLE keeps the banner area's space while the spinner shows, so the layout does not
        // jump when loading ends.
        binding.clBannerPurchase.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        if (isLoading) {
            binding.btnPurchase.visibility = View.INVISIBLE
            return
        }

        // loadFailed takes precedence over any resolved offers. onOffersUnavailable is called on
        // every render that reaches this branch, not only the first.
        if (loadFailed || (directOffer == null && trialOffer == null)) {
            showUnavailableState()
            onOffersUnavailable()
            return
        }

        // Moves the selection to whichever offer exists. Example: TRIAL with only a direct offer
        // becomes DIRECT. At least one offer is non-null here, so the two lines never undo each
        // other.
        if (selectedPlan == PlanKind.TRIAL && trialOffer == null) selectedPlan = PlanKind.DIRECT
        if (selectedPlan == PlanKind.DIRECT && directOffer == null) selectedPlan = PlanKind.TRIAL

        binding.btnPurchase.visibility = View.VISIBLE
        binding.btnPurchase.isEnabled = !purchaseInFlight
        binding.btnPurchase.alpha = 1.0f
        // The switch appears only when both plans exist and the trial offer came from resolveMin.
        binding.swEnableFreeTrial.visibility =
            if (directOffer != null && trialOffer != null && trialEligible) View.VISIBLE else View.GONE
        binding.swEnableFreeTrial.text = getString(
            if (selectedPlan == PlanKind.TRIAL) R.string.bl_free_trial_enabled else R.string.bl_enable_free_trial
        )
        binding.rowDirect.visibility = if (directOffer != null) View.VISIBLE else View.GONE
        binding.rowTrial.visibility = if (trialOffer != null) View.VISIBLE else View.GONE
        binding.rowDirect.isClickable = !purchaseInFlight
        binding.rowTrial.isClickable = !purchaseInFlight
        binding.tvBestOffer.visibility =
            if (directOffer != null && showBestOfferBadge()) View.VISIBLE else View.GONE
        // Setting checked states here would otherwise fire the switch listener and call selectPlan
        // again.
        runWithSuppressedChecks {
            binding.swEnableFreeTrial.isChecked = selectedPlan == PlanKind.TRIAL
            binding.rbDirect.isChecked = selectedPlan == PlanKind.DIRECT
            binding.rbTrial.isChecked = selectedPlan == PlanKind.TRIAL
        }
        binding.rowDirect.setBackgroundResource(
            if (selectedPlan == PlanKind.DIRECT) {
                R.drawable.bl_bg_plan_selected
            } else {
                R.drawable.bl_bg_plan_unselected
            }
        )
        binding.rowTrial.setBackgroundResource(
            if (selectedPlan == PlanKind.TRIAL) {
                R.drawable.bl_bg_plan_selected
            } else {
                R.drawable.bl_bg_plan_unselected
            }
        )

        val primaryColor = resolveThemeColor(R.attr.blTextSelected)
        val secondaryColor = resolveThemeColor(R.attr.blTextUnselected)
        directOffer?.let { direct ->
            bindOfferTexts(
                binding.tvDirectTitle,
                binding.tvDirectSubtitle,
                binding.tvDirectPrice,
                direct,
                selected = selectedPlan == PlanKind.DIRECT,
                selectedPrimaryColor = primaryColor,
                secondaryColor = secondaryColor
            )
            // Joins the title, the subtitle if visible, and the price with commas, so a screen
            // reader announces the whole plan from the row.
            binding.rowDirect.contentDescription = buildContentDescription(
                binding.tvDirectTitle.text,
                binding.tvDirectSubtitle.takeIf { it.visibility == View.VISIBLE }?.text,
                binding.tvDirectPrice.text
            )
        }
        trialOffer?.let { trial ->
            bindOfferTexts(
                binding.tvTrialTitle,
                binding.tvTrialSubtitle,
                binding.tvTrialPrice,
                trial,
                selected = selectedPlan == PlanKind.TRIAL,
                selectedPrimaryColor = primaryColor,
                secondaryColor = secondaryColor
            )
            binding.rowTrial.contentDescription = buildContentDescription(
                binding.tvTrialTitle.text,
                binding.tvTrialSubtitle.takeIf { it.visibility == View.VISIBLE }?.text,
                binding.tvTrialPrice.text
            )
        }

        val showDirectMessage = directOffer != null && selectedPlan == PlanKind.DIRECT
        val showTrialMessage = trialOffer != null && selectedPlan == PlanKind.TRIAL
        binding.tvGuideDirect.visibility = if (showDirectMessage) View.VISIBLE else View.GONE
        binding.tvSub2Direct.visibility = if (showDirectMessage) View.VISIBLE else View.GONE
        binding.tvGuideTrial.visibility = if (showTrialMessage) View.VISIBLE else View.GONE
        binding.tvSub2Trial.visibility = if (showTrialMessage) View.VISIBLE else View.GONE
        binding.tvSub3.visibility = View.VISIBLE
        binding.tvPolicy.visibility = View.VISIBLE

        // Only the selected plan's headline and second line get text; the other plan's pair was
        // hidden above.
        val activeOffer = if (selectedPlan == PlanKind.DIRECT) directOffer else trialOffer
        activeOffer?.let { offer ->
            val headlineView = if (selectedPlan == PlanKind.DIRECT) binding.tvGuideDirect else binding.tvGuideTrial
            val subtitleView = if (selectedPlan == PlanKind.DIRECT) binding.tvSub2Direct else binding.tvSub2Trial
            headlineView.text = getPlanSubtitle(offer)
            subtitleView.text = getSecondaryDescription(offer)
            renderTrialMessage(offer)
        }
        binding.btnPurchase.text = getContinueLabel(selectedPlan, activeOffer)
        applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    /**
     * Picks the trial or direct message and its start icon from whether the offer is a free trial,
     * not from the selected plan.
     */
    private fun renderTrialMessage(offer: Product) {
        binding.tvMessageTrial.visibility = View.VISIBLE
        if (offer.isFreeTrial) {
            binding.tvMessageTrial.text = getString(R.string.bl_message_trial)
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                binding.tvMessageTrial, R.drawable.bl_ic_message_trial, 0, 0, 0
            )
            return
        }
        binding.tvMessageTrial.text = getString(R.string.bl_message_direct)
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            binding.tvMessageTrial, R.drawable.bl_ic_message_direct, 0, 0, 0
        )
    }

    /**
     * Colours the title and price by selection and fills the three views for one of three cases:
     * free trial, intro price or plain weekly. Only the intro case shows the secondary line.
     */
    private fun bindOfferTexts(
        primaryText: android.widget.TextView,
        secondaryText: android.widget.TextView,
        priceText: android.widget.TextView,
        offer: Product,
        selected: Boolean,
        selectedPrimaryColor: Int,
        secondaryColor: Int
    ) {
        val color = if (selected) selectedPrimaryColor else secondaryColor
        primaryText.setTextColor(color)
        priceText.setTextColor(color)
        // Bidi wrapping keeps a price with currency signs in the right order inside right-to-left
        // text.
        val price = wrapBidi(offer.price)
        when {
            offer.isFreeTrial -> {
                // A missing free trial period is shown as 0 days.
                primaryText.text = getString(R.string.bl_title_trial_days, offer.freeTrialPeriod?.totalDaysValue ?: 0)
                secondaryText.visibility = View.GONE
                priceText.text = formatPriceSubtitle(price)
            }
            offer.hasIntroPrice -> {
                val priceLabel = offer.introPrice ?: ""
                // Example: a 7-day intro period with introCycles 1 gives 7 days; the subtitle
                // shows the full price that follows, and the price line shows the intro price per
                // week. A missing intro price shows as an empty string.
                primaryText.text = getString(R.string.bl_title_intro_days, getTrialDays(offer))
                secondaryText.visibility = View.VISIBLE
                secondaryText.text = getString(R.string.bl_label_weekly_trial_then, price)
                priceText.text = getString(R.string.bl_price_per_week, wrapBidi(priceLabel))
            }
            else -> {
                primaryText.text = getString(R.string.bl_title_weekly)
                secondaryText.visibility = View.GONE
                priceText.text = getString(R.string.bl_price_per_week, price)
            }
        }
    }

    private fun wrapBidi(value: String): String =
        BidiFormatter.getInstance().unicodeWrap(value)

    /**
     * Keeps the CTA visible but disabled at half opacity and keeps the policy links, while hiding
     * the plan rows and texts. tvMessageTrial becomes INVISIBLE so its space stays reserved.
     */
    private fun showUnavailableState() {
        binding.btnPurchase.visibility = View.VISIBLE
        binding.btnPurchase.isEnabled = false
        binding.btnPurchase.alpha = 0.5f
        binding.swEnableFreeTrial.visibility = View.GONE
        binding.rowDirect.visibility = View.GONE
        binding.rowTrial.visibility = View.GONE
        binding.tvBestOffer.visibility = View.GONE
        binding.tvMessageTrial.visibility = View.INVISIBLE
        binding.tvGuideDirect.visibility = View.GONE
        binding.tvSub2Direct.visibility = View.GONE
        binding.tvGuideTrial.visibility = View.GONE
        binding.tvSub2Trial.visibility = View.GONE
        binding.tvSub3.visibility = View.GONE
        binding.tvPolicy.visibility = View.VISIBLE
        applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    /**
     * Used only in skip mode. It shows both rows as enabled and fills them with fixed literal
     * texts instead of product details, following the same selected and unselected styling as
     * renderOffers.
     */
    private fun showLoadedOffers() {
        binding.llLoading.root.visibility = View.GONE
        binding.clBannerPurchase.visibility = View.VISIBLE
        binding.btnPurchase.visibility = View.VISIBLE
        binding.btnPurchase.isEnabled = true
        binding.btnPurchase.alpha = 1.0f
        binding.swEnableFreeTrial.visibility = View.VISIBLE
        binding.rowDirect.visibility = View.VISIBLE
        binding.rowTrial.visibility = View.VISIBLE
        binding.rowDirect.isClickable = true
        binding.rowTrial.isClickable = true
        binding.tvBestOffer.visibility =
            if (showBestOfferBadge()) View.VISIBLE else View.GONE

        val isTrialSelected = selectedPlan == PlanKind.TRIAL
        binding.swEnableFreeTrial.text = getString(
            if (isTrialSelected) R.string.bl_free_trial_enabled else R.string.bl_enable_free_trial
        )

        runWithSuppressedChecks {
            binding.swEnableFreeTrial.isChecked = isTrialSelected
            binding.rbDirect.isChecked = !isTrialSelected
            binding.rbTrial.isChecked = isTrialSelected
        }

        binding.rowDirect.setBackgroundResource(
            if (isTrialSelected) {
                R.drawable.bl_bg_plan_unselected
            } else {
                R.drawable.bl_bg_plan_selected
            }
        )
        binding.rowTrial.setBackgroundResource(
            if (isTrialSelected) {
                R.drawable.bl_bg_plan_selected
            } else {
                R.drawable.bl_bg_plan_unselected
            }
        )

        val primaryColor = resolveThemeColor(R.attr.blTextSelected)
        val secondaryColor = resolveThemeColor(R.attr.blTextUnselected)
        binding.tvDirectTitle.setTextColor(if (!isTrialSelected) primaryColor else secondaryColor)
        binding.tvDirectPrice.setTextColor(if (!isTrialSelected) primaryColor else secondaryColor)
        binding.tvDirectSubtitle.setTextColor(if (!isTrialSelected) primaryColor else secondaryColor)
        // Fixed values: the direct row is formatted with 7 days, $1.99 and $11.99, and the trial
        // row with 3 days and $14.99.
        binding.tvDirectTitle.text = getString(R.string.bl_title_intro_days, 7)
        binding.tvDirectSubtitle.visibility = View.VISIBLE
        binding.tvDirectSubtitle.text = getString(R.string.bl_label_weekly_trial_then, "$11.99")
        binding.tvDirectPrice.text = getString(R.string.bl_price_per_week, "$1.99")
        binding.tvTrialTitle.setTextColor(if (isTrialSelected) primaryColor else secondaryColor)
        binding.tvTrialPrice.setTextColor(if (isTrialSelected) primaryColor else secondaryColor)
        binding.tvTrialTitle.text = getString(R.string.bl_title_trial_days, 3)
        binding.tvTrialSubtitle.visibility = View.GONE
        binding.tvTrialPrice.text = formatPriceSubtitle("$14.99")
        binding.tvMessageTrial.visibility = View.VISIBLE
        if (isTrialSelected) {
            binding.tvMessageTrial.text = getString(R.string.bl_message_trial)
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                binding.tvMessageTrial, R.drawable.bl_ic_message_trial, 0, 0, 0
            )
        } else {
            binding.tvMessageTrial.text = getString(R.string.bl_message_direct)
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                binding.tvMessageTrial, R.drawable.bl_ic_message_direct, 0, 0, 0
            )
        }
        binding.tvGuideDirect.visibility = if (!isTrialSelected) View.VISIBLE else View.GONE
        binding.tvSub2Direct.visibility = if (!isTrialSelected) View.VISIBLE else View.GONE
        binding.tvGuideTrial.visibility = if (isTrialSelected) View.VISIBLE else View.GONE
        binding.tvSub2Trial.visibility = if (isTrialSelected) View.VISIBLE else View.GONE
        binding.tvSub3.visibility = View.VISIBLE
        binding.tvPolicy.visibility = View.VISIBLE
        if (isTrialSelected.not()) {
            binding.tvGuideDirect.text = getString(R.string.bl_description_1_intro, "$1.99", 7, "$11.99")
            binding.tvSub2Direct.text = getString(R.string.bl_description_2_weekly)
        } else {
            binding.tvGuideTrial.text = getString(R.string.bl_description_1_trial, "$14.99", 3)
            binding.tvSub2Trial.text = getString(R.string.bl_description_2_trial, "$14.99")
        }
        // The CTA label here depends only on the selected plan; getContinueLabel is not consulted.
        binding.btnPurchase.text = getString(
            if (isTrialSelected) {
                R.string.bl_start_free_trial
            } else {
                R.string.bl_continue
            }
        )

        applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    /**
     * With resolveRefs true, a reference attribute is followed, and data holds the colour when the
     * attribute resolves to a colour value.
     */
    private fun resolveThemeColor(attrRes: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue.data
    }

    /**
     * First tries resolveMin with getSelectedOfferId; an offer found there returns with true.
     * Otherwise it returns resolveMax with no offer id and false. applyProductDetails stores the
     * flag as trialEligible.
     */
    private fun resolveOffer(productDetails: ProductDetails?): Pair<Product?, Boolean> {
        PlanOfferResolver.resolveMin(productDetails, getSelectedOfferId())?.let { offer ->
            return offer to true
        }
        return PlanOfferResolver.resolveMax(productDetails, null) to false
    }

    /**
     * Builds the headline for the same three cases as bindOfferTexts. The free-trial case uses the
     * full price and trial days, and the intro case uses the intro price, the total intro days and
     * the full price.
     */
    private fun getPlanSubtitle(product: Product): String {
        val price = wrapBidi(product.price)
        return when {
            product.isFreeTrial ->
                getString(R.string.bl_description_1_trial, price, product.freeTrialPeriod?.totalDaysValue ?: 0)
            product.hasIntroPrice -> {
                val introPrice = product.introPrice ?: ""
                getString(
                    R.string.bl_description_1_intro,
                    wrapBidi(introPrice),
                    getTrialDays(product),
                    price
                )
            }
            else -> getString(R.string.bl_description_1_2, price)
        }
    }

    /**
     * Only free trials name the price in the second line; other offers use the fixed weekly text.
     */
    private fun getSecondaryDescription(product: Product): String {
        return if (product.isFreeTrial) {
            getString(R.string.bl_description_2_trial, wrapBidi(product.price))
        } else {
            getString(R.string.bl_description_2_weekly)
        }
    }

    /**
     * Example: a 3-day intro period with introCycles 2 gives 6. Zero or negative cycles count as
     * 1, and a missing period gives 0.
     */
    private fun getTrialDays(product: Product): Int {
        val days = product.introPeriod?.totalDaysValue ?: 0
        val cycles = max(1, product.introCycles)
        return days * cycles
    }

    /**
     * Offer id passed to resolveMin when the trial offer is resolved; null by default.
     */
    open fun getSelectedOfferId(): String? = null

    /**
     * onPlanSelected runs before the re-render, so a subclass sees the new plan while the views
     * still show the old one.
     */
    private fun selectPlan(kind: PlanKind) {
        userHasChosen = true
        selectedPlan = kind
        onPlanSelected(kind)
        refreshUi()
    }

    private fun startPulseAnimation() {
        if (!shouldAnimatePulse()) return
        // Skipped when system animations are turned off, which can only be checked from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ValueAnimator.areAnimatorsEnabled()) return

        // Nine evenly spaced keyframes over 1400 ms, 175 ms apart, give two 10% pulses in the
        // first 700 ms and then 700 ms at rest, repeating forever.
        val scaleX = ObjectAnimator.ofFloat(
            binding.pulseView, "scaleX",
            1f, 1.1f, 1f, 1.1f, 1f, 1f, 1f, 1f, 1f
        ).apply {
            duration = 1400
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        val scaleY = ObjectAnimator.ofFloat(
            binding.pulseView, "scaleY",
            1f, 1.1f, 1f, 1.1f, 1f, 1f, 1f, 1f, 1f
        ).apply {
            duration = 1400
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // Both scales play in one set, so pause, resume and cancel act on them together.
        pulseAnimator = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            start()
        }
    }

    /**
     * Finds the price in the formatted label. If the price is absent (-1) or at the very start
     * (0), there is no prefix to style and the plain text is returned.
     */
    private fun formatPriceSubtitle(price: CharSequence): CharSequence {
        val fullText = getString(R.string.bl_label_weekly_trial_then, price)
        val priceStart = fullText.indexOf(price.toString())
        if (priceStart <= 0) return fullText

        // The text before the price takes the direct subtitle's size and typeface
        val textView = binding.tvDirectSubtitle
        // Example: if the price starts at index 12, characters 0 to 11 get the size and typeface
        // of tvDirectSubtitle, and the price keeps the target view's own style.
        val spannable = SpannableString(fullText)
        val targetSize = textView.textSize.toInt()
        spannable.setSpan(AbsoluteSizeSpan(targetSize), 0, priceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tf = textView.typeface ?: Typeface.DEFAULT
        spannable.setSpan(TypefaceSpan(tf), 0, priceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Sets the typeface for both measuring and drawing. As a MetricAffectingSpan, its width is
     * measured with that typeface rather than the view's.
     */
    private class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        private fun applyTypeface(paint: TextPaint) {
            paint.typeface = typeface
        }

        override fun updateDrawState(drawPaint: TextPaint) = applyTypeface(drawPaint)

        override fun updateMeasureState(paint: TextPaint) = applyTypeface(paint)
    }

    /**
     * Replaces both offers from the given map and stores the map in ProductDetailsHolder so a
     * later onCreate can render at once, then re-renders. It does not change loadingState.
     */
    private fun applyProductDetails(productDetailsMap: Map<String, ProductDetails>) {
        val (resolvedTrialOffer, resolvedTrialEligible) =
            resolveOffer(productDetailsMap[getPrimaryProductId()])
        trialOffer = resolvedTrialOffer
        trialEligible = resolvedTrialEligible

        val ids = getFilteredProductIds()
        directOffer = PlanOfferResolver.resolveFromProducts(
            productIds = ids,
            productDetailsMap = ids.associateWith { productDetailsMap[it] },
            obfuscatedProfileId = getObfuscatedProfileId()
        )
        ProductDetailsHolder.productDetails = productDetailsMap
        renderOffers()
    }

    /**
     * After 15 seconds with no billing failure or error callback, it marks the load as failed,
     * hides the spinner and shows the unavailable state.
     */
    private fun startLoadTimeout() {
        loadTimeoutRunnable = Runnable {
            if (billingResponded.not()) {
                loadFailed = true
                loadingState.value = false
                renderOffers()
            }
        }.also {
            mainHandler.postDelayed(it, LOAD_TIMEOUT_MS)
        }
    }

    /**
     * The finally block resets the flag even if a setter inside the block throws.
     */
    private inline fun runWithSuppressedChecks(block: () -> Unit) {
        suppressCheckEvents = true
        try {
            block()
        } finally {
            suppressCheckEvents = false
        }
    }

    /**
     * Example: ("Weekly", null, "$1.99") gives "Weekly, $1.99". Blank parts are dropped as well as
     * nulls.
     */
    private fun buildContentDescription(vararg sequences: CharSequence?): String {
        return sequences.mapNotNull { it?.toString() }
            .filter { it.isNotBlank() }
            .joinToString(", ")
    }

    /**
     * The remote pick comes first, then the defaults, with duplicates removed. With the default
     * list this only moves the pick to the front, and a blank pick is dropped.
     */
    private fun getFilteredProductIds(): List<String> {
        return listOf(getRemoteProductIds()).plus(getDefaultProductIds())
            .filter { it.isNotBlank() }
            .distinct()
    }
}
