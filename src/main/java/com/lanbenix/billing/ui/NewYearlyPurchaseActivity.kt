/*
 * A paywall screen that offers a weekly and a yearly plan, with a subclass supplying product ids,
 * plan items, the animation switch and the result hooks. onCreate builds the UI and restores the
 * selected plan. It fills prices right away from ProductDetailsHolder's cached details, or later
 * from the product-details map observed after billing setup, and applyPrices writes that map back
 * to the holder. loadingState hides the banner and purchase button while the loading view shows.
 * The radios, the free-trial switch and updatePlanUi keep each other in step, with trialDays
 * choosing the trial wording; startPurchase finishes with RESULT_OK only when
 * shouldFinishAfterPurchase holds.
 */
package com.lanbenix.billing.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.BillingRepository
import com.lanbenix.billing.ProductDetailsHolder
import com.lanbenix.billing.R
import com.lanbenix.billing.SingleLiveEvent
import com.lanbenix.billing.base.BaseBillingActivity
import com.lanbenix.billing.billing.BillingConfig
import com.lanbenix.billing.billing.BillingLifecycle
import com.lanbenix.billing.ext.applySystemBarStyle
import com.lanbenix.billing.ext.createTermsPrivacySpannable
import com.lanbenix.billing.ext.getPriceMicrosAndCurrency
import com.lanbenix.billing.ext.openPrivacyPolicy
import com.lanbenix.billing.ext.openTermsOfService
import com.bumptech.glide.Glide
import databinding.ShooterBinding
import prefs.PurchasePrefs

abstract class NewYearlyPurchaseActivity : BaseBillingActivity() {

    /**
     * Inflated on first use; createContentView returns its root, so every view reference below
     * points into the content that is actually shown.
     */
    private val binding by lazy {
        ShooterBinding.inflate(layoutInflater)
    }

    /**
     * Both product ids serve as keys into the price map in applyPrices and as lookups in
     * getProductDetail when buying, so they must match the keys the billing layer uses.
     */
    abstract fun getWeeklyProductId(): String

    abstract fun getYearlyProductId(): String

    abstract fun getPlanItems(): List<PlanItem>

    /**
     * Gates only the animationView calls in onPause and onResume; the pulse animation starts
     * regardless.
     */
    abstract fun isAnimationEnabled(): Boolean

    /**
     * Runs only for a result where shouldFinishAfterPurchase() is true, after the purchased flag
     * is stored and before RESULT_OK and finish.
     */
    abstract fun onPurchaseCompleted(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    )

    abstract fun subscriptionProductIds(): List<String>

    abstract fun inAppProductIds(): List<String>

    abstract fun onSetupFinished()

    abstract fun onError(code: Int, message: String)

    /**
     * Stays 0 until applyPrices reads the weekly product; while it is 0 the button shows the
     * subscribe label and the trial message is hidden.
     */
    private var trialDays: Int = 0

    /**
     * True hides the banner and purchase button (see observeLoading); it is set back to false on
     * setup finish, on error, or when cached details exist at creation.
     */
    private val loadingState = SingleLiveEvent<Boolean>()

    override fun createBillingConfig(): BillingConfig {
        return object : BillingConfig {
            override fun onBillingServiceDisconnected() {}

            override fun onBillingUnavailable() {}

            override fun onPurchasesUpdated(purchases: List<Purchase>) {}

            override fun getInAppProductIds(): List<String> = this@NewYearlyPurchaseActivity.inAppProductIds()

            override fun getSubscriptionProductIds(): List<String> = this@NewYearlyPurchaseActivity.subscriptionProductIds()

            override fun onBillingManagerCreated() {
                getBillingManager()?.let { lifecycle.c(it) }
            }

            /**
             * If a purchase already counts as finishing, the screen closes without pricing;
             * otherwise every new emission of the details map re-prices the UI. The subclass hook
             * runs in both cases.
             */
            override fun onBillingSetupFinished() {
                loadingState.postValue(false)
                if (shouldFinishAfterPurchase()) {
                    finish()
                } else {
                    getProductDetailsMap()?.observe(this@NewYearlyPurchaseActivity) { map ->
                        applyPrices(map)
                    }
                }
                this@NewYearlyPurchaseActivity.onSetupFinished()
            }

            /**
             * Only clears the loading state; showing the error is left to the subclass.
             */
            override fun onBillingError(code: Int, message: String) {
                loadingState.postValue(false)
                this@NewYearlyPurchaseActivity.onError(code, message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.applySystemBarStyle()
        super.onCreate(savedInstanceState)
        loadingState.postValue(true)
        setupContent()
        bindListeners()
        observeLoading()
        val isWeeklySelected = savedInstanceState?.getBoolean(KEY_IS_WEEKLY) ?: true
        // Restoring after bindListeners overrides its weekly default. Trace for a saved yearly
        // choice: weekly unchecked, updatePlanUi turns the switch off, and the switch listener
        // checks yearly, which refreshes the UI again.
        binding.rbWeekly.isChecked = isWeeklySelected
        updatePlanUi()

        // Cached details let prices show immediately without waiting for billing setup; with none
        // cached, loading stays visible until setup finishes or fails.
        if (ProductDetailsHolder.getProductDetails().isEmpty()) {
            loadingState.postValue(true)
        } else {
            loadingState.postValue(false)
            applyPrices(ProductDetailsHolder.getProductDetails())
        }

        startPulseAnimation()
    }

    override fun onPause() {
        super.onPause()
        if (isAnimationEnabled()) binding.animationView.j()
    }

    override fun onResume() {
        super.onResume()
        if (isAnimationEnabled()) binding.animationView.i()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate so a recreated activity keeps the plan the user picked.
        outState.putBoolean(KEY_IS_WEEKLY, binding.rbWeekly.isChecked)
    }

    override fun createContentView(): View = binding.root

    /**
     * Also called from setupContent during onCreate, not only from the billing side. The banner
     * resource comes from the theme attribute purchaseBannerImage, and loading is posted and
     * skipped if the activity is already finishing or destroyed by then.
     */
    override fun onBillingReady() {
        val tv = TypedValue()
        theme.resolveAttribute(R.attr.purchaseBannerImage, tv, true)
        binding.ivBanner.post {
            if (isFinishing || isDestroyed) return@post
            Glide.with(this@NewYearlyPurchaseActivity)
                .load(tv.resourceId)
                .F0(1000)
                .into(binding.ivBanner)
        }

        // Caps the title at the width left in layoutTitle beside its icon.
        val spaceLeft = with(binding) { layoutTitle.width - ivTitleIcon.width }
        binding.tvTitle.maxWidth = spaceLeft
    }

    companion object {
        const val KEY_IS_WEEKLY = "purchase_is_weekly"
    }

    private fun setupContent() {
        onBillingReady()

        with(binding.rvPlans) {
            adapter = PlanAdapter().apply { setPlans(getPlanItems()) }
            layoutManager = LinearLayoutManager(this@NewYearlyPurchaseActivity)
        }

        val tv = TypedValue()
        // The resolved colour value in tv.data becomes the colour of both links.
        theme.resolveAttribute(R.attr.purchaseLinkColor, tv, true)
        val termsText = getString(R.string.bl_terms)
        val privacyText = getString(R.string.bl_privacy_policy)
        binding.tvPolicy.text = getString(R.string.bl_desc_terms_privacy_policy, termsText, privacyText)
            .createTermsPrivacySpannable(
                termsText,
                privacyText,
                linkColor = tv.data,
                termsAction = { openTermsOfService() },
                privacyAction = { openPrivacyPolicy() }
            )
        // Without a LinkMovementMethod the clickable spans would not receive taps.
        binding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()

        this.applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    private fun bindListeners() {
        val b = binding

        // Buys yearly when rbYearly is checked and weekly in every other case, including when
        // neither radio is checked.
        b.btnPurchase.setOnClickListener {
            startPurchase(
                if(b.rbYearly.isChecked){
                    BillingRepository.getInstance().getProductDetail(getYearlyProductId())
                } else {
                    BillingRepository.getInstance().getProductDetail(getWeeklyProductId())
                }
            )
        }

        b.btnClose.setOnClickListener { onBackPressedDispatcher.p() }

        // The free-trial switch selects the weekly plan when on, the yearly plan when off
        b.swEnableFreeTrial.setOnCheckedChangeListener { _, isChecked ->
            b.rbYearly.setChecked(!isChecked)
            b.rbWeekly.setChecked(isChecked)
        }
        // The radios exclude each other by hand: checking one unchecks the other and refreshes the
        // UI, while uncheck events are ignored so the two listeners don't bounce.
        b.rbYearly.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                b.rbWeekly.setChecked(false)
                updatePlanUi()
            }
        }
        b.rbWeekly.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                b.rbYearly.setChecked(false)
                updatePlanUi()
            }
        }

        // A tap on a radio both selects it and immediately starts the purchase for that plan.
        b.rbYearly.setOnClickListener {
            b.rbWeekly.setChecked(false)
            startPurchase(BillingRepository.getInstance().getProductDetail(getYearlyProductId()))
        }
        b.rbWeekly.setOnClickListener {
            b.rbYearly.setChecked(false)
            startPurchase(BillingRepository.getInstance().getProductDetail(getWeeklyProductId()))
        }
        // Weekly is the starting choice; this fires the weekly listener, which runs updatePlanUi
        // and turns the switch on.
        b.rbWeekly.isChecked = true
    }

    private fun observeLoading() {
        loadingState.observe(this) {
            binding.llLoading.root.isVisible = it
            binding.clBannerPurchase.isInvisible = it
            binding.btnPurchase.isInvisible = it
        }
    }

    /**
     * A null product detail does nothing and shows nothing. When shouldFinishAfterPurchase() is
     * false the result is ignored and the screen stays open; cancellation is ignored too.
     */
    private fun startPurchase(productDetails: ProductDetails?) {
        productDetails?.let {
            launchPurchase(it, object : BillingLifecycle.PurchaseListener {
                override fun onPurchaseResult(
                    billingResult: BillingResult,
                    purchases: List<Purchase>?
                ) {
                    if (shouldFinishAfterPurchase()) {
                        PurchasePrefs.setPurchased(this@NewYearlyPurchaseActivity, true)
                        onPurchaseCompleted(billingResult, purchases)

                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                override fun onPurchaseCancelled() {}
            })
        }
    }

    /**
     * The nine keyframes split each 1400 ms cycle into eight equal steps of the animation
     * fraction: two 10% pulses in the first half, then the view rests at normal size for the
     * second half, repeating forever.
     */
    private fun startPulseAnimation() {
        val scaleX = ObjectAnimator.ofFloat(
            binding.animationView, "scaleX",
            1f, 1.1f, 1f, 1.1f,
            1f, 1f, 1f, 1f, 1f
        ).apply { duration = 1400; repeatCount = ObjectAnimator.INFINITE; repeatMode = ObjectAnimator.RESTART }

        val scaleY = ObjectAnimator.ofFloat(
            binding.animationView, "scaleY",
            1f, 1.1f, 1f, 1.1f,
            1f, 1f, 1f, 1f, 1f
        ).apply { duration = 1400; repeatCount = ObjectAnimator.INFINITE; repeatMode = ObjectAnimator.RESTART }

        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            start()
        }
    }

    private fun bindDefaultPrices() {
        binding.tvPriceYearly.text = "$39.99"
        binding.tvGuideYearly.text = getString(R.string.lifetime_subscription_detail, "$39.99")
        binding.tvSub2Yearly.text = getString(R.string.lifetime_subscription_title)

        trialDays = 3
        binding.swEnableFreeTrial.isVisible = trialDays > 0
        if (trialDays > 0) {
            binding.tvTitleWeekly.text = getString(R.string.weekly_days_trial_title, trialDays)
            binding.tvGuideWeekly.text = getString(R.string.weekly_days_trial_detail, "$9.99", trialDays)
            binding.tvThen.isVisible = true
        } else {
            binding.tvTitleWeekly.text = getString(R.string.weekly_subscription_title)
            binding.tvGuideWeekly.text = getString(R.string.weekly_subscription_detail, "$9.99")
            binding.tvThen.isVisible = false
        }
        binding.tvPriceWeekly.text = "$9.99"
        binding.tvSub2Weekly.text = getString(R.string.monthly_subscription_detail, "$9.99")

        val weeklyHasTrial = binding.rbWeekly.isChecked && trialDays > 0
        binding.tvMessageTrial.isInvisible = !weeklyHasTrial
        if (binding.rbWeekly.isChecked && trialDays > 0) {
            binding.btnPurchase.text = getString(R.string.newyear_cta_start_trial)
        } else {
            binding.btnPurchase.text = getString(R.string.newyear_cta_subscribe)
        }
    }

    /**
     * Setting the switch re-enters its listener, which sets the radios to the state they already
     * have, so the chain stops after one pass.
     */
    private fun updatePlanUi() {
        with(binding) {
            val hasTrial = rbWeekly.isChecked && trialDays > 0
            tvMessageTrial.isInvisible = !hasTrial
            if (hasTrial) {
                btnPurchase.text = getString(R.string.newyear_cta_start_trial)
            } else {
                btnPurchase.text = getString(R.string.newyear_cta_subscribe)
            }
            val weeklyChecked = rbWeekly.isChecked
            swEnableFreeTrial.isChecked = weeklyChecked
            tvGuideWeekly.isVisible = weeklyChecked
            tvSub2Weekly.isVisible = weeklyChecked
            tvGuideYearly.isVisible = !weeklyChecked
            tvSub2Yearly.isVisible = !weeklyChecked
        }

        this.applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    /**
     * The yearly price is applied only when getPriceMicrosAndCurrency yields a value; the weekly
     * product has no such check.
     */
    private fun applyPrices(map: Map<String, ProductDetails>) {
        map[getYearlyProductId()]?.let { product ->
            product.getPriceMicrosAndCurrency() ?: return@let
            val yearlyTitle = getProductPrice(product)

            with(binding) {
                tvPriceYearly.text = yearlyTitle
                tvGuideYearly.text = getString(R.string.lifetime_subscription_detail, yearlyTitle)
                tvSub2Yearly.text = getString(R.string.lifetime_subscription_title)
            }
        }
        map[getWeeklyProductId()]?.let { product ->
            val weeklyTitle = getProductPrice(product)
            // This count drives the weekly copy. With 3, the trial title and detail show 3 days
            // and the switch and tvThen are visible; with 0, the plain weekly texts show and the
            // switch is hidden.
            trialDays = getPurchaseCode(product)

            with(binding) {
                swEnableFreeTrial.isVisible = trialDays > 0
                if (trialDays > 0) {
                    tvTitleWeekly.text = getString(R.string.weekly_days_trial_title, trialDays)
                    tvGuideWeekly.text = getString(R.string.weekly_days_trial_detail, weeklyTitle, trialDays)
                    tvThen.isVisible = true
                } else {
                    tvTitleWeekly.text = getString(R.string.weekly_subscription_title)
                    tvGuideWeekly.text = getString(R.string.weekly_subscription_detail, weeklyTitle)
                    tvThen.isVisible = false
                }
                tvPriceWeekly.text = weeklyTitle
                tvSub2Weekly.text = getString(R.string.monthly_subscription_detail, weeklyTitle)
                val weeklyHasTrial = rbWeekly.isChecked && trialDays > 0
                tvMessageTrial.isInvisible = !weeklyHasTrial
            }
        }

        // Runs even when the map lacks the weekly product, using the trialDays value already set.
        if (binding.rbWeekly.isChecked && trialDays > 0) {
            binding.btnPurchase.text = getString(R.string.newyear_cta_start_trial)
        } else {
            binding.btnPurchase.text = getString(R.string.newyear_cta_subscribe)
        }

        // Stored so the next onCreate can price the screen from the cache without waiting for
        // billing.
        ProductDetailsHolder.setProductDetails(map)
    }

}
