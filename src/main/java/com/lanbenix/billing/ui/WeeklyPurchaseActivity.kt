/*
 * An abstract weekly-subscription paywall: subclasses supply the product id lists, the id to buy
 * and the feature rows, and they receive purchase, error and cancel callbacks. onCreate builds the
 * content and click handlers, then either binds pricing at once from ProductDetailsHolder or
 * leaves the loading overlay up. The BillingConfig handed to the base class clears the overlay on
 * error or ready, closes the screen when a purchase is already active, and otherwise observes
 * productDetailsMap to rebind pricing. A purchase result with an active purchase marks premium,
 * sets RESULT_OK and finishes.
 */
package com.lanbenix.billing.ui

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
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
import com.lanbenix.billing.ext.createTermsPrivacySpannable
import com.lanbenix.billing.ext.openPrivacyPolicy
import com.lanbenix.billing.ext.openTermsOfService
import com.bumptech.glide.Glide
import databinding.WeeklyPurchaseBinding
import premium.PremiumState

abstract class WeeklyPurchaseActivity : BaseBillingActivity() {

    private val binding by lazy { WeeklyPurchaseBinding.inflate(layoutInflater) }

    abstract val productIds: List<String>
    abstract val subscriptionIds: List<String>
    abstract val productId: String
    abstract val features: List<ProFeatureItem>

    /**
     * Drives the llLoading overlay through observeLoading. It is posted true at start and false
     * once cached details exist, billing reports an error, or billing becomes ready.
     */
    private val loadingState = SingleLiveEvent<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBarStyle()
        super.onCreate(savedInstanceState)
        loadingState.postValue(true)
        setupContent()
        setupClickListeners()
        observeLoading()

        // With no cached details, the overlay stays until the billing config's onBillingReady or
        // onBillingError posts false.
        if (ProductDetailsHolder.productDetails.isEmpty()) {
            loadingState.postValue(true)
        } else {
            loadingState.postValue(false)
            applyProductDetails(ProductDetailsHolder.productDetails)
        }
    }

    override fun createContentView(): View = binding.root

    /**
     * Loads the themed background image and limits the title width.
     */
    override fun onBillingReady() {

        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.blWeeklyBackground, typedValue, true)
        val backgroundId = typedValue.resourceId
        // Posting defers the load until the view is attached. The finishing/destroyed check
        // matters because Glide refuses to start a load for a destroyed activity.
        binding.imgBackground.post {
            if (!isFinishing && !isDestroyed) {
                Glide.with(this).load(backgroundId).override(1000).into(binding.imgBackground)
            }
        }
        // Caps the title so that title plus icon fit the title row, for example a 900 px row and a
        // 120 px icon give 780 px. Widths read before layout are 0.
        binding.tvTitle.maxWidth = binding.layoutTitle.width - binding.imgIcon.width
    }

    abstract fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)

    abstract fun onBillingError(responseCode: Int, debugMessage: String)

    abstract fun onPurchaseCancelled()

    override fun createBillingConfig(): BillingConfig = object : BillingConfig {
        override fun getInAppProductIds(): List<String> = this@WeeklyPurchaseActivity.productIds
        override fun getSubscriptionProductIds(): List<String> = this@WeeklyPurchaseActivity.subscriptionIds

        override fun registerBillingLifecycle() {
            // If the base class has no billingManager yet, no observer is registered.
            billingManager?.let { lifecycle.addObserver(it) }
        }

        override fun onBillingError(responseCode: Int, debugMessage: String) {
            loadingState.postValue(false)
            this@WeeklyPurchaseActivity.onBillingError(responseCode, debugMessage)
        }

        // This is the config's callback, separate from the activity's onBillingReady above that
        // loads the background.
        override fun onBillingReady() {
            loadingState.postValue(false)
            // An active purchase closes the screen; otherwise pricing follows the product details.
            if (hasActivePurchase()) {
                finish()
            } else {
                productDetailsMap?.observe(this@WeeklyPurchaseActivity) {
                    applyProductDetails(it)
                }
            }
            // Runs after every ready event, whether the screen finished or began observing product
            // details.
            this@WeeklyPurchaseActivity.onPurchaseCancelled()
        }

        // Purchase updates are handled by the PurchaseListener in launchPurchaseFlow, not here.
        override fun onBillingUnavailable() {}
        override fun onBillingDisconnected() {}
        override fun onPurchasesUpdated(purchases: List<Purchase>) {}
    }

    private fun setupContent() {
        // Invoked directly here so the background and title width are set during onCreate.
        onBillingReady()
        val recyclerView = binding.rvFeatures
        val adapter = PlanAdapter()
        adapter.setPlans(features)
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))

        val value = TypedValue()
        theme.resolveAttribute(R.attr.blLinkColor, value, true)
        // For a color attribute, data holds the resolved ARGB int that is used to tint both link
        // spans.
        val linkColor = value.data


        val termsText = getString(R.string.bl_terms)
        val privacyText = getString(R.string.bl_privacy_policy)
        // Both labels are formatted into the full sentence, so the spannable helper can find each
        // label inside it and attach its click action.
        val fullText = getString(R.string.bl_description_terms_privacy_policy, termsText, privacyText)

        val spannable = createTermsPrivacySpannable(
            text = fullText,
            tvTerms = termsText,
            tvPrivacy = privacyText,
            color = linkColor,
            onOpenTerms = { openTermsOfService() },
            onOpenPrivacyPolicy = { openPrivacyPolicy() }
        )

        binding.tvTermsPrivacy.apply {
            text = spannable
            // Without a movement method, the clickable spans would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    private fun setupClickListeners() {
        binding.btnPurchase.setOnClickListener {
            // The product is read from BillingCache, not from the map bound to pricing. If it is
            // absent, launchPurchaseFlow does nothing.
            val productDetails = BillingCache.getInstance().getProductDetail(this@WeeklyPurchaseActivity.productId)
            launchPurchaseFlow(productDetails)
        }

        binding.btnClose.setOnClickListener {
            // Routing through the dispatcher lets any registered back callbacks run instead of
            // closing the activity directly.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun observeLoading() {
        loadingState.observe(this) { isLoading ->
            binding.llLoading.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun launchPurchaseFlow(productDetails: ProductDetails?) {
        productDetails?.let {
            purchaseProductDetails(
                productDetails,
                object : BillingActivityLifecycle.PurchaseListener {
                    override fun onPurchaseFinished() {}
                    override fun onPurchaseResult(billingResult: BillingResult, purchases: List<Purchase>?) {
                        // A result without an active purchase is ignored, and the paywall stays
                        // open for another try.
                        if (hasActivePurchase()) {
                            PremiumState.setPurchased(this@WeeklyPurchaseActivity, true)
                            onPurchasesUpdated(billingResult, purchases)
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                })
        }
    }

    private fun testUi(trialDays: Int = 0) {
        val defaultPrice = "$3.99"
        bindPricing(defaultPrice, trialDays)
    }

    /**
     * A positive trialDays selects the trial strings and the free-trial button label. For example,
     * "$3.99" with 3 days is formatted into both trial texts, while 0 days uses the plain weekly
     * texts and "continue". The renewal line is set in both cases.
     */
    private fun bindPricing(price: String, trialDays: Int) {
        // Update Main Text Views
        if (trialDays > 0) {
            binding.tvPrice.text = getString(R.string.bl_weekly_trial_price, price, trialDays)
            binding.btnPurchase.text = getString(R.string.bl_start_free_trial)
            binding.tvPriceDescription.text = getString(R.string.bl_weekly_trial_description, price, trialDays)
        } else {
            binding.tvPrice.text = getString(R.string.bl_weekly_price, price)
            binding.btnPurchase.text = getString(R.string.bl_continue)
            binding.tvPriceDescription.text = getString(R.string.bl_weekly_description, price)
        }
        binding.tvRenewal.text = getString(R.string.bl_weekly_renewal, price)

        // Re-applied because the new texts can change the content height.
        applyWindowInsets(binding.root, binding.scrollView, binding.view)
    }

    private fun applyProductDetails(productDetails: Map<String, ProductDetails>) {
        productDetails[productId]?.let {
            // The Int from getPurchaseCode is passed as trialDays, so it selects between the trial
            // and plain layouts.
            bindPricing(getProductPrice(it), getPurchaseCode(it))
        }
        // Stored even when productId is missing, so the next onCreate can bind pricing without
        // waiting for billing.
        ProductDetailsHolder.productDetails = productDetails
    }
}
