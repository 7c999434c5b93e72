/*
 * Runs a subscription paywall that offers a weekly and a yearly product, with an optional free
 * trial on the weekly one. Subclasses supply product IDs, the plan list and callbacks, and
 * createBillingConfig passes these to the base billing activity and routes its ready and error
 * events back here. onCreate shows a loading overlay, builds the static content and listeners,
 * restores the weekly/yearly choice, and then fills prices from ProductDetailsHolder or waits for
 * productDetailsMap. freeTrialDays together with the checked radio button decides the trial
 * message, the switch and the button label. A purchase that leaves an active purchase marks
 * PremiumState, returns RESULT_OK and finishes.
 */
package com.lanbenix.billing.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.ProductDetailsHolder
import com.lanbenix.billing.R
import com.lanbenix.billing.SingleLiveEvent
import com.lanbenix.billing.base.BaseBillingActivity
import com.lanbenix.billing.billing.BillingConfig
import com.lanbenix.billing.billing.BillingActivityLifecycle
import com.lanbenix.billing.ext.applySystemBarStyle
import com.lanbenix.billing.ext.buildYearlyPriceSpannable
import com.lanbenix.billing.ext.createTermsPrivacySpannable
import com.lanbenix.billing.ext.freeTrialText
import com.lanbenix.billing.ext.getPriceMicrosAndCurrency
import com.lanbenix.billing.ext.openPrivacyPolicy
import com.lanbenix.billing.ext.openTermsOfService
import com.bumptech.glide.Glide
import i2.ActivityYearlyPurchaseBinding
import premium.PremiumState

/**
 * Base for yearly/weekly subscription purchase screen.
 */
abstract class YearlyPurchaseActivity : BaseBillingActivity() {

    /** Product ID cho gói yearly. Override trong app. */
    abstract fun getYearlyProductId(): String

    /** Product ID for weekly subscription. Override in app. */
    abstract fun getWeeklyProductId(): String

    /** List product IDs gói subscription (ví dụ [weeklyProductId, yearlyProductId]). Override in app. */
    abstract fun getSubscriptionProductIds(): List<String>

    /** List product IDs gói in-app (one-time). Override in app. */
    abstract fun getInAppProductIds(): List<String>

    /**
     * Trả về true để play animation khi resume và pause khi pause.
     */
    open fun shouldPlayAnimation(): Boolean = true

    /** Danh sách plan hiển thị trong RecyclerView (index 0 = dòng tiêu đề Free/Premium). Override trong app. */
    abstract fun getFeatureItems(): List<ProFeatureItem>

    /** Whether the plan comparison list is shown. Override in app. */
    abstract fun isFeatureCompareEnabled(): Boolean

    /** Gọi khi billing báo setup xong và sản phẩm đã được truy vấn. Override trong app. */
    abstract fun onBillingSetupFinished()

    /** Gọi khi mua xong và hasActivePurchase() = true. Override trong app. */
    abstract fun onPurchaseUpdated(billingResult: BillingResult, list: List<Purchase?>?)

    /** Gọi khi có lỗi billing. Override trong app (ví dụ: showToastMessage). */
    abstract fun onBillingError(errorCode: Int, message: String)

    /**
     * Inflated lazily on first access. Every method here reads this one view tree, including
     * createContentView, which hands its root to the base class.
     */
    private val binding by lazy { ActivityYearlyPurchaseBinding.inflate(layoutInflater) }
    /**
     * Drives the loading overlay. true shows the spinner layout and makes the banner and purchase
     * button INVISIBLE, so they keep their space; false does the reverse. observeLoadingState
     * subscribes to it.
     */
    private val loadingState = SingleLiveEvent<Boolean>()
    // Free trial days of the weekly product
    private var freeTrialDays: Int = 0

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores whether the weekly option was checked.
         */
        const val PURCHASE_IS_WEEKLY_KEY = "purchase_is_weekly"
    }

    /**
     * Adapts the subclass's product ID lists and callbacks to the BillingConfig interface that the
     * base billing activity consumes.
     */
    override fun createBillingConfig(): BillingConfig = object : BillingConfig {

        override fun getInAppProductIds(): List<String> =
            this@YearlyPurchaseActivity.getInAppProductIds()

        override fun getSubscriptionProductIds(): List<String> =
            this@YearlyPurchaseActivity.getSubscriptionProductIds()

        override fun registerBillingLifecycle() {
            // The billing manager is added as a lifecycle observer only when the base class has
            // one; a null manager is skipped.
            billingManager?.let { lifecycle.addObserver(it) }
        }

        override fun onBillingReady() {
            loadingState.postValue(false)
            // An existing active purchase closes the paywall at once. Otherwise live prices are
            // observed, and updatePrices reruns for every new product map.
            if (hasActivePurchase()) {
                finish()
            } else {
                productDetailsMap?.observe(this@YearlyPurchaseActivity) { map ->
                    updatePrices(map)
                }
            }
            // This is reached on every finished setup, including after finish().
            onBillingSetupFinished()
        }

        override fun onBillingError(code: Int, message: String) {
            // The overlay is hidden before the error is forwarded to the app, and the plans keep
            // their fallback prices.
            loadingState.postValue(false)
            // bindPlanPrices also overwrites freeTrialDays, so the trial switch and button label
            // then follow the fallback trial and not any earlier live value.
            bindPlanPrices()
            this@YearlyPurchaseActivity.onBillingError(code, message)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it comes ahead of anything the base class does in its own
        // onCreate.
        applySystemBarStyle()
        super.onCreate(savedInstanceState)
        // The overlay starts visible; the branch below may turn it off again when cached prices
        // exist.
        loadingState.postValue(true)
        setupContent()
        setupListeners()
        observeLoadingState()

        // Without saved state, the weekly option starts checked.
        binding.rbWeekly.isChecked = savedInstanceState?.getBoolean(PURCHASE_IS_WEEKLY_KEY) ?: true

        // Called explicitly because freeTrialDays is still 0 here. The button therefore reads
        // subscribe and the trial message stays hidden until prices arrive.
        updateTrialUi()
        val current = ProductDetailsHolder.productDetails
        // An empty ProductDetailsHolder keeps the overlay up until the billing config's
        // onBillingReady or onBillingError hides it. Cached details, which updatePrices writes,
        // fill the prices immediately.
        if (current.isEmpty()) {
            loadingState.postValue(true)
        } else {
            loadingState.postValue(false)
            updatePrices(current)
        }
    }

    override fun onPause() {
        super.onPause()
        // The Lottie animation is paused here, and resumed in onResume, only when
        // shouldPlayAnimation returns true.
        if (shouldPlayAnimation()) binding.lottieAnimation.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        if (shouldPlayAnimation()) binding.lottieAnimation.playAnimation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate to restore the weekly/yearly choice after recreation.
        outState.putBoolean(PURCHASE_IS_WEEKLY_KEY, binding.rbWeekly.isChecked)
    }

    override fun createContentView(): View = binding.root

    /**
     * This is separate from the billing config's onBillingReady. setupContent calls this override
     * during onCreate to load the theme's banner image and to size the banner text.
     */
    override fun onBillingReady() {
        // load banner image
        val typedValue = TypedValue()
        // The bannerImage attribute is resolved with resolveRefs true, so resourceId holds the
        // drawable the theme points to.
        theme.resolveAttribute(R.attr.bannerImage, typedValue, true)
        // The load waits until the banner view's posted runnable runs. The finishing/destroyed
        // check avoids starting a Glide load for an activity that is going away, which Glide
        // rejects.
        binding.ivBanner.post {
            if (!isFinishing && !isDestroyed) {
                Glide.with(this)
                    .load(typedValue.resourceId)
                    .override(1000)
                    .into(binding.ivBanner)
            }
        }
        // The banner text may be no wider than vEnd's width minus vStart's, using the widths those
        // views have at this moment.
        binding.tvBanner.maxWidth = binding.vEnd.width - binding.vStart.width
    }

    private fun setupListeners() {
        // Buys whichever option is checked. When the cache has no details for that ID,
        // launchPurchase does nothing.
        binding.btnPurchase.setOnClickListener {
            launchPurchase(
                if (binding.rbYearly.isChecked) BillingCache.getInstance().getProductDetail(getYearlyProductId())
                else BillingCache.getInstance().getProductDetail(getWeeklyProductId())
            )
        }

        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The switch mirrors the choice: on selects weekly, off selects yearly. updateTrialUi sets
        // the switch back to the same value, and a CompoundButton notifies only on an actual
        // change, so the two listeners do not loop.
        binding.swEnableFreeTrial.setOnCheckedChangeListener { _, isChecked ->
            binding.rbYearly.isChecked = !isChecked
            binding.rbWeekly.isChecked = isChecked
        }

        // Any change in the plan group refreshes the trial message, the button label and which
        // guide and subtitle rows are shown.
        binding.rgPlans.setOnCheckedChangeListener { _, _ ->
            updateTrialUi()
        }

        // Tapping an option starts that product's purchase flow directly, in addition to selecting
        // it.
        binding.rbYearly.setOnClickListener {
            launchPurchase(BillingCache.getInstance().getProductDetail(getYearlyProductId()))
        }

        // Same as the yearly option, for the weekly product ID.
        binding.rbWeekly.setOnClickListener {
            launchPurchase(BillingCache.getInstance().getProductDetail(getWeeklyProductId()))
        }
    }

    private fun setupContent() {
        // Calls this activity's onBillingReady override, not the billing config's, to load the
        // banner.
        onBillingReady()

        // RecyclerView: list from getPlanItems()
        binding.rvPlans.apply {
            // The list is hidden when the subclass disables comparison, but the adapter is still
            // created and filled.
            isVisible = isFeatureCompareEnabled()
            // PlanAdapter draws index 0 of getFeatureItems as the Free/Premium header row.
            adapter = PlanAdapter().apply { setPlans(getFeatureItems()) }
            layoutManager = LinearLayoutManager(this@YearlyPurchaseActivity, RecyclerView.VERTICAL, false)
        }

        // Legal text + Terms/Privacy links
        val typedValue = TypedValue()
        // typedValue.data then holds the accent color passed to the link spans.
        theme.resolveAttribute(R.attr.textColorAccent, typedValue, true)
        val tvTerms = getString(R.string.bl_terms)
        val tvPrivacy = getString(R.string.bl_privacy_policy)
        // The legal string is formatted with the Terms and Privacy labels. The same labels are
        // also passed on their own so the helper can find them in the text and attach the two
        // click handlers.
        val spannableString = createTermsPrivacySpannable(
            text = getString(R.string.bl_legal_text, tvTerms, tvPrivacy),
            tvTerms = tvTerms,
            tvPrivacy = tvPrivacy,
            color = typedValue.data,
            onOpenTerms = { openTermsOfService() },
            onOpenPrivacyPolicy = { openPrivacyPolicy() }
        )

        binding.tvLegal.text = spannableString
        // Without LinkMovementMethod, taps on the clickable spans would not reach their handlers.
        binding.tvLegal.movementMethod = LinkMovementMethod.getInstance()

        // updateTrialUi repeats this call after it changes row visibility.
        applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    private fun observeLoadingState() {
        // The observer is registered with this activity as its LifecycleOwner.
        loadingState.observe(this) { loading ->
            binding.llLoading.root.visibility = if (loading) View.VISIBLE else View.GONE
            binding.clBannerPurchase.visibility = if (loading) View.INVISIBLE else View.VISIBLE
            binding.btnPurchase.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun launchPurchase(productDetails: ProductDetails?) {
        // A null ProductDetails, such as when the cache has no entry for the ID, skips the
        // purchase silently.
        productDetails?.let {
            purchaseProductDetails(productDetails, object : BillingActivityLifecycle.PurchaseListener {
                override fun onPurchaseFinished() {
                }

                // Each result is checked with hasActivePurchase, not the billing response code. A
                // result that leaves no active purchase keeps the screen open and triggers
                // nothing.
                override fun onPurchaseResult(billingResult: BillingResult, purchases: List<Purchase>?) {
                    if (hasActivePurchase()) {
                        // The order is: mark premium, notify the subclass, set RESULT_OK for the
                        // caller, then close.
                        PremiumState.setPurchased(this@YearlyPurchaseActivity, true)
                        onPurchaseUpdated(billingResult, purchases)
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            })
        }
    }

    // Static display with fallback prices and a 3-day trial
    private fun bindPlanPrices() {
        // These prices are literals and do not come from product details, so they are the same for
        // every store and locale.
        val yearlyPriceFallback = "$39.99"

        // Yearly: static display
        val yearlyDetail = Pair(39_000_000L, "USD")
        binding.rbYearly.text = buildYearlyPriceSpannable(yearlyPriceFallback, yearlyDetail)
        binding.tvGuideYearly.text = getString(R.string.bl_label_price_yearly, yearlyPriceFallback)
        binding.tvSub2Yearly.text = getString(R.string.bl_yearly_subtitle)

        // Weekly: static fallback
        val weeklyPriceFallback = "$9.99"
        freeTrialDays = 3
        // With the fallback trial of 3 days, the switch is shown and the weekly labels use the
        // trial texts. The else branch applies only if that value is 0.
        binding.swEnableFreeTrial.isVisible = freeTrialDays > 0
        if (freeTrialDays > 0) {
            binding.rbWeekly.text = freeTrialText(weeklyPriceFallback, freeTrialDays)
            binding.tvGuideWeekly.text = getString(R.string.bl_guide_free_trial, weeklyPriceFallback, freeTrialDays)
        } else {
            binding.rbWeekly.text = String.format(getString(R.string.bl_label_price_weekly), weeklyPriceFallback)
            binding.tvGuideWeekly.text = getString(R.string.bl_guide_weekly, weeklyPriceFallback)
        }
        binding.tvSub2Weekly.text = getString(R.string.bl_sub_weekly, weeklyPriceFallback)

        // Same trial rule as updateTrialUi, applied again because freeTrialDays has just changed.
        binding.tvMessageTrial.visibility =
            if (binding.rbWeekly.isChecked && freeTrialDays > 0) View.VISIBLE else View.INVISIBLE
        if (binding.rbWeekly.isChecked && freeTrialDays > 0) {
            binding.btnPurchase.text = getString(R.string.bl_cta_free_trial)
        } else {
            binding.btnPurchase.text = getString(R.string.bl_cta_subscribe)
        }
    }

    // Toggle trial vs subscribe
    private fun updateTrialUi() {
        // Trial mode needs both the weekly option checked and a positive trial length. For
        // example, weekly checked with freeTrialDays 0 shows the subscribe label.
        val isTrial      = binding.rbWeekly.isChecked && freeTrialDays > 0
        binding.tvMessageTrial.visibility = if (isTrial) View.VISIBLE else View.INVISIBLE
        if (isTrial) {
            binding.btnPurchase.text = getString(R.string.bl_cta_free_trial)
        } else {
            binding.btnPurchase.text = getString(R.string.bl_cta_subscribe)
        }

        // ── Weekly/yearly row visibility ──────────────────────────────────────
        val isWeekly      = binding.rbWeekly.isChecked

        // Keeps the switch in step with the radio choice; the switch listener fires only if this
        // changes its value.
        binding.swEnableFreeTrial.isChecked = isWeekly

        // Only the guide and subtitle of the selected option stay visible.
        binding.tvGuideWeekly.isVisible = isWeekly
        binding.tvSub2Weekly.isVisible  = isWeekly
        binding.tvGuideYearly.isVisible = !isWeekly
        binding.tvSub2Yearly.isVisible  = !isWeekly

        // Insets are reapplied after the visibility changes above.
        applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    // Shows live prices from the queried product details
    private fun updatePrices(currentProducts: Map<String, ProductDetails>) {

        // The yearly texts change only when the product is present and getPriceMicrosAndCurrency
        // returns a value; otherwise the previous text stays.
        currentProducts[getYearlyProductId()]?.let { productDetail ->
            productDetail.getPriceMicrosAndCurrency()?.also { price ->
                val priceTitle = getProductPrice(productDetail)
                binding.rbYearly.text = buildYearlyPriceSpannable(priceTitle, price)
                binding.tvGuideYearly.text = getString(R.string.bl_label_price_yearly, priceTitle)
                binding.tvSub2Yearly.text  = getString(R.string.bl_yearly_subtitle)
            }
        }

        // A missing weekly product leaves freeTrialDays and the weekly texts as they were.
        currentProducts[getWeeklyProductId()]?.let { productDetail ->
            val priceTitle = getProductPrice(productDetail)
            // From here on, the switch and weekly labels follow whatever getPurchaseCode returns
            // for this product.
            freeTrialDays = getPurchaseCode(productDetail) // getTrialDays
            binding.swEnableFreeTrial.isVisible = freeTrialDays > 0
            // No trial → label là price (bl_label_price_weekly)
            if (freeTrialDays > 0) {
                binding.rbWeekly.text = freeTrialText(priceTitle, freeTrialDays)
                binding.tvGuideWeekly.text = getString(R.string.bl_guide_free_trial, priceTitle, freeTrialDays)
            } else {
                binding.rbWeekly.text = String.format(getString(R.string.bl_label_price_weekly), priceTitle)
                binding.tvGuideWeekly.text = getString(R.string.bl_guide_weekly, priceTitle)
            }
            binding.tvSub2Weekly.text = getString(R.string.bl_sub_weekly, priceTitle)

            binding.tvMessageTrial.visibility =
                if (binding.rbWeekly.isChecked && freeTrialDays > 0) View.VISIBLE else View.INVISIBLE
        }

        // Runs whether or not the weekly product was in the map, using the current freeTrialDays.
        if (binding.rbWeekly.isChecked && freeTrialDays > 0) {
            binding.btnPurchase.text = getString(R.string.bl_cta_free_trial)
        } else {
            binding.btnPurchase.text = getString(R.string.bl_cta_subscribe)
        }

        // cache the latest product details
        ProductDetailsHolder.productDetails = currentProducts
    }


}
