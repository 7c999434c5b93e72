package com.lanbenix.billing.dialog

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.ProductDetails
import com.lanbenix.billing.ProductDetailsStore
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.createClickableTerms
import com.lanbenix.billing.ext.createPriceSpans
import com.lanbenix.billing.ext.createSalePriceSpans
import com.lanbenix.billing.ext.getFormattedPrice
import com.lanbenix.billing.ext.getPriceInfo
import com.lanbenix.billing.ext.getPriceRange
import com.lanbenix.billing.ext.openPrivacyPolicy
import com.lanbenix.billing.ext.openTermsOfService
import com.lanbenix.billing.ext.setAspectRatio
import com.lanbenix.billing.ext.setHorizontalBias
import com.lanbenix.billing.ext.timeUntil
import com.bumptech.glide.Glide
import databinding.DialogDiscountBinding
import app.sale.SaleOffers
import app.sale.SaleStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import storage.StorageUtil

/**
 * DiscountDialog: Handles promotional discount dialog display, content binding,
 * and price formatting for both regular and discounted scenarios.
 *
 * @property context Android context for resources and dialog creation
 * @property productId Product identifier to load price details
 * @property discounted Flag: true for originally discounted items, false for regular sales
 * @property purchaseCallback Invoked when user clicks purchase button
 * @property userDismissCallback Invoked when user dismisses dialog via close button, or when no gift is available
 */
class DiscountDialog(
    private val context: Context,
    private val productId: String,
    private val discounted: Boolean,
    private val purchaseCallback: () -> Unit,
    private val userDismissCallback: () -> Unit,
) {
    /**
     * Inflated once on first access and reused on every show, so the same root view can still be
     * attached to an earlier dialog's window.
     */
    private val binding: DialogDiscountBinding by lazy {
        DialogDiscountBinding.inflate(LayoutInflater.from(context))
    }
    private var rootView: View? = null
    /**
     * One builder is kept for the life of this object; each show calls create() on it again with
     * the same view set once.
     */
    private val builder = AlertDialog.Builder(context)
    private var dialog: AlertDialog? = null
    /**
     * Set true after show() and false only when dismiss() gets past its activity check; callers
     * can also overwrite it through setShowing.
     */
    private var showing = false

    /**
     * Timer lifecycle management
     */
    private lateinit var uiScope: CoroutineScope
    /**
     * Replaced on every bindContent call; the previous job is not cancelled here, so an earlier
     * countdown scope stays active.
     */
    private var job: Job? = null

    /**
     * Binds gift content to UI elements including images, colors, and countdown timer
     *
     * @param item Gift configuration containing assets and styling
     * @param remainingTime Countdown duration (<= 0 hides the timer)
     */
    private fun bindContent(item: SaleStage, remainingTime: Long) {
        binding.apply {
            /**
             * Position close button
             */
            setHorizontalBias(btnClose, item.closeButtonVerticalBias)

            /**
             * Apply content aspect ratio
             */
            setAspectRatio(clContent, item.backgroundRatio)

            /**
             * Apply background and colors
             */
            btnBuyNow.setBackgroundResource(item.buttonBuyBackgroundResId)
            // Timer styling is applied before startCountdown so the first tick already uses the
            // gift's colours.
            timerView.setCellBackground(item.timerDigitBackgroundResId)
            timerView.setColors(item.mainTextColor, item.secondaryTextColor)

            /**
             * Load gift images using Glide
             */
            val requestManager = Glide.with(context)
            // One request manager bound to the dialog's context serves all three image loads.
            requestManager
                .load(item.offImageResId)
                .into(ivGift)
            requestManager
                .load(item.backgroundResId)
                .into(ivCorner)
            requestManager
                .load(item.closeButtonResId)
                .into(btnClose)

            /**
             * Apply text colors from GiftItem.
             */
            tvSaleOff.setTextColor(item.mainTextColor)
            tvPercentOff.setTextColor(item.mainTextColor)
            tvRegularText.setTextColor(item.mainTextColor)
            tvSalePrice.setTextColor(item.mainTextColor)
            tvSaleOffInfo.setTextColor(item.secondaryTextColor)
            tvSalePriceInfo.setTextColor(item.secondaryTextColor)
            tvTermPrivacyInfo.setTextColor(item.secondaryTextColor)
            tvCancelInfo.setTextColor(item.secondaryTextColor)

            // The terms and privacy labels are passed both into the full sentence and to
            // createClickableTerms, so the same strings locate the clickable ranges inside it.
            val tvTerms = context.getString(R.string.lb_terms)
            val tvPrivacy = context.getString(R.string.lb_privacy_policy)
            val privacyPolicyAndTerms =
                context.getString(R.string.lb_terms_and_privacy_policy, tvTerms, tvPrivacy)
            val spannable = createClickableTerms(
                text = privacyPolicyAndTerms,
                tvTerms = tvTerms,
                tvPrivacy = tvPrivacy,
                linkColor = item.secondaryTextColor,
                onOpenTerms = {
                    context.openTermsOfService()
                },
                onOpenPrivacyPolicy = {
                    context.openPrivacyPolicy()
                }
            )
            binding.tvTermPrivacyInfo.apply {
                /**
                 * Activate hyperlinks: Spannable click handling.
                 */

                text = spannable
                // Without LinkMovementMethod the clickable spans render but ignore taps.
                movementMethod = LinkMovementMethod.getInstance()
            }

            // SupervisorJob keeps one failing child from cancelling the scope and the rest of the
            // countdown.
            job = SupervisorJob()
            // Dispatchers.Main lets the timer callbacks touch views and dismiss the dialog
            // directly.
            uiScope = CoroutineScope(Dispatchers.Main + job!!)

            /**
             * Start countdown timer if remaining time is valid (> 0), otherwise hide view
             */
            if (remainingTime > 0) {
                // remainingTime is the value already passed through timeUntil() in show().
                timerView.startCountdown(
                    countDownTime = remainingTime,
                    scope = uiScope,
                    timerFinishedCallback = {
                        // Auto-dismiss when countdown reaches zero.
                        this@DiscountDialog.dismiss()
                    },
                    timerUpdateCallback = {},
                )
            } else {
                // A zero or negative remaining time hides the timer, and nothing dismisses the
                // dialog automatically.
                timerView.visibility = View.GONE
            }
        }
    }

    /**
     * buildDialog initializes dialog layout, attaches listeners and binds product prices.
     */
    private fun buildDialog() {
        // setView runs only once, because the builder keeps the same view for every later
        // create().
        if (rootView == null) {
            rootView = binding.root
            builder.setView(rootView)
        }

        /**
         * Detach from previous parent if necessary
         */
        rootView?.parent?.let { (it as ViewGroup).removeView(rootView) }

        // Set up click listeners.
        setupClickListeners()
        // Bind product prices.
        val productDetailsMap = ProductDetailsStore.productDetails
        // Store values override any text set earlier; if the product id is absent, the text views
        // keep their previous content.
        bindProductPrices(productDetailsMap)
    }

    /**
     * Sets up click listeners for the dialog buttons.
     */
    private fun setupClickListeners() {
        // Listeners are set again on every build; each call replaces the previous listener rather
        // than adding one.
        binding.btnBuyNow.setOnClickListener { onPurchaseClicked(it) }
        binding.btnClose.setOnClickListener { onDismissClicked(it) }
    }

    /**
     * Called when the Buy Now button is clicked.
     */
    private fun onPurchaseClicked(view: View) {
        purchaseCallback.invoke()
    }

    /**
     * Called when the close button is clicked.
     */
    private fun onDismissClicked(view: View) {
        // The callback fires before dismiss(), so it runs even when dismiss() skips because the
        // activity is finishing.
        userDismissCallback.invoke()
        dismiss()
    }

    /**
     * Binds hard coded prices to the UI.
     */
    private fun bindPrices() {
        // Fixed values that bindProductPrices does not use. Example: the discounted branch shows
        // 19990000 micros, which is 19.99 USD, while the regular branch passes 19000000 micros,
        // which is 19.00.
        val pricePair: Pair<Spannable, Spannable> = if (discounted) {
            val priceDiscount = 19.99
            val formattedPrice = "$${priceDiscount}"
            // price in micros and its currency code.
            val priceInfo = Pair(19990000L, "USD")
            context.createPriceSpans(formattedPrice, priceInfo)
        } else {
            val priceRegular = 39.99
            val priceDiscount = 19.99
            val formattedPrice = "$${priceDiscount}"
            val formattedRegularPrice = "$${priceRegular}"
            // price in micros and its currency code.
            val priceInfo = Pair(19000000L, "USD")
            context.createSalePriceSpans(formattedRegularPrice, formattedPrice, priceInfo)
        }
        // bind the price spans to their corresponding text views.
        binding.tvRegularText.text = pricePair.first
        binding.tvSalePrice.text = pricePair.second
    }

    /**
     * Writes the same map back to the store afterwards, whether or not the product was found.
     */
    private fun bindProductPrices(productDetailsMap: Map<String, ProductDetails>) {
        // get the product details for this product id
        productDetailsMap[productId]?.let { productDetails ->
            if (discounted) {
                // get the price info for this product
                getPriceInfo(productDetails)?.let { priceInfo ->
                    // get the formatted price string
                    val sale = getFormattedPrice(productDetails)
                    // create spans for displaying the price
                    val pricePair = context.createPriceSpans(sale, priceInfo)
                    // update the ui with the formatted prices
                    binding.tvRegularText.text = pricePair.first
                    binding.tvSalePrice.text = pricePair.second
                }
            } else {
                // get the price range for the product (min and max prices)
                val (new, regular) = getPriceRange(productDetails)
                getPriceInfo(productDetails)?.let { priceInfo ->
                    // create spans showing both the old and new price
                    val pricePair =
                        context.createSalePriceSpans(regular, new, priceInfo)
                    binding.tvRegularText.text = pricePair.first
                    binding.tvSalePrice.text = pricePair.second
                }
            }
        }
        // Runs even when productId is missing from the map.
        ProductDetailsStore.productDetails = productDetailsMap
    }

    /**
     * Dismisses the dialog if it exists and the hosting activity is still alive.
     */
    fun dismiss() {
        // Without an Activity context, or once the activity is finishing or destroyed, nothing is
        // dismissed and showing stays as it was.
        dialog?.let { dialog ->
            if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                dialog.dismiss()
                showing = false
            }
        }
    }

    /**
     * Shows the discount dialog with all configured styling and content.
     *
     * Flow:
     * 1. Record the time of this attempt
     * 2. Skip when no product details are loaded
     * 3. Load the current gift and its time range
     * 4. Ensure view hierarchy is clean (remove any existing views)
     * 5. Build dialog structure
     * 6. Apply content and start timer
     * 7. Display dialog to user
     *
     * Error handling:
     * - If no gift or time range is available: calls userDismissCallback
     * - If NullPointerException occurs (stale view reference): rebuild dialog
     */
    fun show() {
        /**
         * Record the time of this attempt regardless of outcome
         */
        StorageUtil.saveDiscountPopupLastTime(
            context = context,
            time = System.currentTimeMillis()
        )

        val productDetailsStore = ProductDetailsStore
        // Both conditions must hold, so this returns only when the store is empty; a non-empty
        // store that lacks productId still shows the dialog.
        if (productDetailsStore.productDetails.isEmpty() &&
            !productDetailsStore.productDetails.containsKey(productId)
        ) {
            // Returns without calling userDismissCallback, unlike the missing-gift cases below.
            return
        }

        // The timer's second value is passed through timeUntil() before use; if it is absent, the
        // dialog is not shown.
        val (gift, timer) = SaleOffers.getCurrentOffer(context)
        val currentGift = gift ?: run {
            userDismissCallback.invoke()
            return
        }
        val remainingTime = timer?.second ?: run {
            userDismissCallback.invoke()
            return
        }

        /**
         * Defensive NullPointerException handling: If view hierarchy is stale, remove and rebuild
         */
        try {
            // Detaches the reused root view from the previous dialog's window so it can be set on
            // a new dialog.
            rootView?.let { view ->
                view.parent?.let { parent ->
                    (parent as ViewGroup).removeView(view)
                }
            }

            /**
             * Build the dialog on every show.
             */
            buildDialog()
        } catch (e: NullPointerException) {
            // A second failure here is not caught and leaves show().
            buildDialog()
        }

        /**
         * Apply gift content and configure countdown timer
         */
        bindContent(currentGift, remainingTime.timeUntil())

        /**
         * Create and configure dialog, then display to user
         */
        dialog = builder.create()
        // Must come before show(); a window feature cannot be requested once the content has been
        // added.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Set before show(); the transparent background lets the layout's own shape show through.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.setCancelable(false) // Prevent soft-dismiss via back button
        dialog?.setCanceledOnTouchOutside(false) // Prevent outside touch dismiss
        dialog?.show()

        /**
         * Mark the dialog as showing
         */
        showing = true
    }

    /**
     * Reflects only this object's flag, not whether the AlertDialog is actually on screen.
     */
    fun isShowing(): Boolean = showing
    fun setShowing(showing: Boolean) {
        this.showing = showing
    }
}
