/*
 * Shows a sale-offer purchase dialog whose look and countdown come from the current SaleStage,
 * with prices taken from the cached ProductDetails map. show() records the show time and returns
 * early when the cached map is empty or there is no current offer. Otherwise it reuses one
 * inflated view inside a single AlertDialog builder, styles it with bindView, and creates and
 * shows a non-cancelable dialog. The buy button only forwards to purchaseCallback. The close
 * button calls userDismissCallback and then dismiss(), and the countdown also calls dismiss() when
 * it finishes.
 */
package com.lanbenix.billing.dialog

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.ProductDetails
import com.lanbenix.billing.ProductDetailsHolder
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.buildSalePriceSpans
import com.lanbenix.billing.ext.buildStrikethroughPriceText
import com.lanbenix.billing.ext.createTermsPrivacySpannable
import com.lanbenix.billing.ext.getBillingPeriodDays
import com.lanbenix.billing.ext.getFormattedPrice
import com.lanbenix.billing.ext.getPriceMicrosAndCurrency
import com.lanbenix.billing.ext.getPriceRange
import com.lanbenix.billing.ext.openPrivacyPolicy
import com.lanbenix.billing.ext.openTermsOfService
import com.lanbenix.billing.ext.setRatio
import com.lanbenix.billing.ext.setVerticalBias
import com.lanbenix.billing.ext.toTimerDuration
import com.bumptech.glide.Glide
import databinding.DialogBillingBinding
import prefs.saveShowTime
import app.sale.SaleOffers
import app.sale.SaleStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CompletableJob

/**
 * Holds one inflated view for its whole life and builds a new AlertDialog around it on each show()
 * call.
 */
class BillingDialog(
    private val context: Context,
    private val productId: String,
    private val purchaseCallback: () -> Unit,
    private val userDismissCallback: () -> Unit,
) {
    /**
     * Stays null until the binding root has been handed to the builder, so setView is called at
     * most once.
     */
    private var rootView: View? = null
    private var dialog: AlertDialog? = null
    /**
     * Created once at construction and reused, so each show() creates its dialog from the same
     * builder and the same view.
     */
    private var dialogBuilder: AlertDialog.Builder? = AlertDialog.Builder(this.context)
    /**
     * Replaced on every bindView call and used as the parent job of the scope that runs the
     * countdown.
     */
    private var job: CompletableJob? = null
    private lateinit var uiScope: CoroutineScope

    /**
     * Inflated lazily on first access, so every show() styles and displays the same view tree.
     */
    private val binding: DialogBillingBinding by lazy {
        DialogBillingBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Set true after the dialog is shown, and set false only when dismiss() actually dismisses it.
     */
    var showing = false

    private fun bindView(
        stage: SaleStage,
        timerDuration: Long,
    ) {
        // Styles every visual element from the stage: close button position, content aspect ratio,
        // button and timer backgrounds, and text colors.
        setVerticalBias(binding.btnClose, stage.readCloseButtonVerticalBias())
        setRatio(binding.clContent, stage.backgroundRatioRange)
        binding.btnBuy.setBackgroundResource(stage.readButtonBuyBackgroundResId())
        binding.timerView.setCellBackground(stage.readTimerDigitBackgroundResId())
        binding.timerView.setTextColors(stage.readMainTextColor(), stage.readSecondaryTextColor())
        // Glide loads the stage's background, discount image and close icon into their image
        // views.
        val requestManager = Glide.with(context)
        requestManager
            .load(stage.readBackgroundResId())
            .into(binding.ivBackground)
        requestManager
            .load(stage.readOffImageResId())
            .into(binding.ivOff)
        requestManager
            .load(stage.readCloseButtonResId())
            .into(binding.btnClose)
        binding.tvTitle.setTextColor(stage.readMainTextColor())
        binding.tvSubtitle.setTextColor(stage.readMainTextColor())
        binding.tvPrice.setTextColor(stage.readMainTextColor())
        binding.tvDiscount.setTextColor(stage.readSecondaryTextColor())
        binding.tvBenefit1.setTextColor(stage.readSecondaryTextColor())
        binding.tvTerms.setTextColor(stage.readSecondaryTextColor())
        binding.tvBenefit2.setTextColor(stage.readSecondaryTextColor())

        // Create clickable spannable text with the same color as the text
        val termsText = context.getString(R.string.bl_terms)
        val privacyText = context.getString(R.string.bl_privacy_policy)
        val fullText =
            context.getString(
                R.string.bl_terms_and_privacy_policy,
                termsText,
                privacyText,
            )

        // Marks the terms and privacy parts of the combined string in the secondary text color,
        // with each part opening its own page when tapped.
        val spannable =
            createTermsPrivacySpannable(
                fullText = fullText,
                termsText = termsText,
                privacyText = privacyText,
                textColor = stage.readSecondaryTextColor(),
                onTermsClick = { context.openTermsOfService() },
                onPrivacyClick = { context.openPrivacyPolicy() },
            )

        binding.tvTerms.apply {
            text = spannable
            // Without this movement method, TextView does not pass taps on to link spans, so the
            // two links would not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // A fresh job and main-thread scope are made on each bindView. The timer runs in this
        // scope, and its onFinish closes the dialog.
        job = SupervisorJob()
        uiScope = CoroutineScope(Dispatchers.Main + job!!)
        // A duration of zero or less hides the timer completely instead of starting a countdown.
        if (timerDuration > 0) {
            binding.timerView.start(
                totalMillis = timerDuration,
                scope = uiScope,
                onFinish = {
                    dismiss()
                },
            ) {}
        } else {
            binding.timerView.visibility = View.GONE
        }
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message =
            "From 2025 update, isSinglePriceProductId is true by default " +
                "and should not be modified, will be deleted in the next releases",
    )
    /**
     * Always true, so bindPrices and applyProductDetails both take the strike-through single-price
     * branch.
     */
    private val singlePriceProduct: Boolean = true

    /**
     * Gives the binding root to the builder only the first time, then detaches it from any earlier
     * dialog. A View can have only one parent, and the new dialog must be able to add it.
     */
    private fun setupDialog() {
        dialogBuilder?.run {
            if (rootView == null) {
                rootView = binding.root
                this.setView(rootView)
            }
        }
        rootView?.parent?.let { (it as ViewGroup).removeView(rootView) }
        setupClickListeners()
        // Fills prices from whatever product map is cached at this moment.
        ProductDetailsHolder.productDetails.also { applyProductDetails(it) }
    }

    private fun setupClickListeners() {
        binding.btnBuy.setOnClickListener { onPurchaseClick(it) }
        binding.btnClose.setOnClickListener { onDismissClick(it) }
    }

    private fun onPurchaseClick(v: View) {
        purchaseCallback.invoke()
    }

    private fun onDismissClick(v: View) {
        userDismissCallback.invoke()
        dismiss()
    }

    /**
     * Writes fixed price text and a fixed 3-day trial label without reading ProductDetailsHolder.
     */
    private fun bindPrices() {
        val micros = 499000000000L
        if (singlePriceProduct) {
            val priceVnd = "499.000 đ"
            val spannable =
                buildStrikethroughPriceText(
                    context = context,
                    priceVnd = priceVnd,
                    priceMicrosAndCurrency = Pair(micros, "VND"),
                )
            binding.tvPrice.text = spannable
        } else {
            val delPrice = "999.000 đ"
            val currentPrice = "499.000 đ"
            val spannable =
                buildSalePriceSpans(
                    context = context,
                    delPrice = delPrice,
                    currentPrice = currentPrice,
                    priceMicrosAndCurrency = Pair(micros, "VND"),
                ).second
            binding.tvPrice.text = spannable
        }
        binding.btnBuy.text = String.format(context.getString(R.string.bl_label_start_days_free_trial), 3)
    }

    /**
     * If productId is not in the map, the views are left unchanged, but the map is still stored
     * back into the holder.
     */
    private fun applyProductDetails(productDetailMap: Map<String, ProductDetails>) {
        productDetailMap[productId]?.let { productDetails ->

            if (singlePriceProduct) {
                // Price text is replaced only when micros and currency can be read. Otherwise the
                // previous text stays.
                getPriceMicrosAndCurrency(productDetails)?.let { priceMicrosAndCurrency ->
                    // For single price product, we use the current formatted price
                    val priceVnd = getFormattedPrice(productDetails)
                    val spannable =
                        buildStrikethroughPriceText(
                            context = context,
                            priceVnd = priceVnd,
                            priceMicrosAndCurrency = priceMicrosAndCurrency,
                        )
                    binding.tvPrice.text = spannable
                }

                // For example, 7 days gives the trial label formatted with 7. A result of 0 or
                // less falls back to the plain free-trial label.
                val days = getBillingPeriodDays(productDetails)
                binding.btnBuy.text =
                    if (days > 0) String.format(context.getString(R.string.bl_label_start_days_free_trial), days) else context.getString(R.string.bl_free_trial)
            } else {
                // The pair is destructured as current price first, then original price. The
                // original price is shown struck through and the current price highlighted.
                getPriceRange(productDetails).let { (cappedCurrentPrice, cappedOriginalPrice) ->
                    getPriceMicrosAndCurrency(productDetails)?.let { priceMicrosAndCurrency ->
                        // Keep original price with strike-through, and highlight current price
                        val spannable =
                            buildSalePriceSpans(
                                context = context,
                                delPrice = cappedOriginalPrice,
                                currentPrice = cappedCurrentPrice,
                                priceMicrosAndCurrency = priceMicrosAndCurrency,
                            ).second
                        binding.tvPrice.text = spannable
                    }
                }
            }
        }
        ProductDetailsHolder.productDetails = productDetailMap
    }

    /**
     * Dismisses only when the context is an Activity that is neither finishing nor destroyed. In
     * any other case the dialog stays open and showing is unchanged.
     */
    fun dismiss() {
        dialog?.let {
            if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                it.dismiss()
                showing = false
            }
        }
    }

    /**
     * The show time is saved before any check, so it is recorded even when the dialog does not
     * appear.
     */
    fun show() {
        // Save time when show dialog
        context.saveShowTime(System.currentTimeMillis())

        // Check if products are available before showing the dialog
        if (ProductDetailsHolder.productDetails.isEmpty() &&
            !ProductDetailsHolder.productDetails.containsKey(productId)
        ) {
            return // Don't show the dialog if no products are available
        }

        // A missing stage or missing times is treated like a user dismissal, and no dialog is
        // built.
        val (stage, times: Pair<Long, Long>?) = SaleOffers.getCurrentOffer(context)
        if (stage == null || times == null) {
            userDismissCallback.invoke()
            return
        }
        // Only the second value of times is used, as the time left before the offer expires.
        val (_, timeToExpire: Long) = times

        try {
            rootView?.parent?.let { (it as ViewGroup).removeView(rootView) }
            setupDialog()
        } catch (e: NullPointerException) {
            setupDialog()
        }

        // The view is styled after setupDialog attaches it, and before the dialog is created, so
        // it appears fully styled.
        bindView(stage, timeToExpire.toTimerDuration())

        dialog = dialogBuilder?.create()
        // Window features must be requested before the dialog's content is set up, which is why
        // this comes ahead of show().
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // With both settings off, neither back nor outside taps close the dialog. Only the close
        // button, the finished timer or a call to dismiss() closes it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        showing = true
    }
}
