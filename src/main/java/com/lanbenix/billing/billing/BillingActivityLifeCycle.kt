package com.lanbenix.billing.billing

import android.app.Activity
import android.app.Application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.b1_2
import androidx.lifecycle.v0_2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.d_2
import io.reactivex.rxjava3.core.y0_2
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * BillingActivityLifeCycle is a helper class for handling in-app billing operations.
 * It implements DefaultLifecycleObserver to automatically manage the billing client's lifecycle.
 */
class BillingActivityLifeCycle(private val activity: Activity, private val application: Application) :
    DefaultLifecycleObserver {
    private var productDetailsLiveData: b1_2<Map<String, ProductDetails>>? = null
    private var purchasesLiveData: b1_2<List<Purchase>>? = null
    private var purchasesFlow: v0_2<List<Purchase>>? = null
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    private var purchaseListener: PurchaseListener? = null
    private var billingListener: BillingConfig? = null
    private lateinit var lifecycleOwner: LifecycleOwner

    // Interface for purchase results
    interface PurchaseListener {
        fun onPurchaseResult(
            billingResult: BillingResult,
            purchases: List<Purchase>?,
        )

        fun onPurchaseCancelled()
    }

    // Launches the billing flow for the given product
    fun launchBillingFlow(
        productDetails: ProductDetails,
        listener: PurchaseListener?,
    ) {
        // Replaces any earlier listener; it is cleared after the first purchase result, so each
        // launch gets at most one callback.
        purchaseListener = listener

        // A product whose type is not "inapp" is treated as a subscription; if it has no offer
        // details, no flow is launched and the listener stays set until a later purchase update.
        if (productDetails.e() == "inapp") {
            // Handle one-time purchase (INAPP)
            val billingParams = buildInAppParams(productDetails)
            billingClientLifecycle.launchBillingFlow(activity, billingParams.build())
        } else {
            // Handle subscription purchase (SUBS)
            // Find the offer with the lowest price
            val billingParams =
                productDetails.f()
                    ?.let { findLeastPricedOfferToken(it) }
                    ?.let { buildSubscriptionParams(productDetails, it) }

            // Launch the billing flow
            billingParams?.let { billingClientLifecycle.launchBillingFlow(activity, it.build()) }
        }
    }

    // Builds the BillingFlowParams for one-time purchase
    private fun buildInAppParams(productDetails: ProductDetails): BillingFlowParams.Builder {
        return BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(productDetails)
                        .build(),
                ),
            )
    }

    // Builds the BillingFlowParams for subscriptions
    private fun buildSubscriptionParams(
        productDetails: ProductDetails,
        offerToken: String,
    ): BillingFlowParams.Builder {
        return BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build(),
                ),
            )
    }

    // Keeps only the offers that carry the given tag
    private fun filterOffersByTag(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>,
        tag: String,
    ): List<ProductDetails.SubscriptionOfferDetails> {
        // Keeps the input order; an empty result means no offer has the tag.
        val eligibleOffers = emptyList<ProductDetails.SubscriptionOfferDetails>().toMutableList()
        offerDetails.forEach { offer ->
            if (offer.d().contains(tag)) {
                eligibleOffers.add(offer)
            }
        }
        return eligibleOffers
    }

    // Determine the lowest priced offer
    private fun findLeastPricedOfferToken(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>,
    ): String {
        // Returns an empty token when the list is empty; the first offer seen with a strictly
        // lower price wins, so ties keep the earlier offer.
        var leastPricedOfferToken = String()
        if (offerDetails.isNotEmpty()) {
            var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
            var lowestPrice = Long.MAX_VALUE

            // Every pricing phase counts, so an offer with a free trial phase (price 0) is chosen
            // over any paid-only offer.
            for (offer in offerDetails) {
                for (price in offer.f().a()) {
                    // NOTE: Here is how the lowest price offer is determined
                    // compare by priceAmountMicros
                    if (price.d() < lowestPrice) {
                        lowestPrice = price.d()
                        leastPricedOffer = offer
                        leastPricedOfferToken = leastPricedOffer.e()
                    }
                }
            }
        }
        return leastPricedOfferToken
    }

    // IAP implementation
    // Disconnect billing client
    fun disconnect() {
        billingClientLifecycle.endConnection()
    }

    fun getBillingListener(): BillingConfig? = billingListener

    fun setBillingListener(listener: BillingConfig?) {
        billingListener = listener
    }

    fun setPurchasesFlow(purchasesFlow: v0_2<List<Purchase>>?) {
        this.purchasesFlow = purchasesFlow
    }

    fun setProductDetailsLiveData(
        productDetailsLiveData: b1_2<Map<String, ProductDetails>>?,
    ) {
        this.productDetailsLiveData = productDetailsLiveData
    }

    fun setPurchasesLiveData(purchasesLiveData: b1_2<List<Purchase>>?) {
        this.purchasesLiveData = purchasesLiveData
    }

    // Initialize the billing client
    private fun initBillingClient(owner: LifecycleOwner) {
        billingClientLifecycle = BillingClientLifecycle(application)
        owner.lifecycle.c(billingClientLifecycle)
        // Initialize purchases and product details LiveData
        purchasesLiveData = billingClientLifecycle.getPurchasesLiveData()
        purchasesFlow = billingClientLifecycle.getPurchasesFlow()
        productDetailsLiveData = billingClientLifecycle.getProductDetailsLiveData()
    }

    // Observe billing events from the billing client
    private fun observeBillingEvents() {
        billingClientLifecycle.getPurchaseUpdateEvent().observe(
            lifecycleOwner,
        ) { purchaseUpdateResponse: PurchaseUpdateResponse ->
            notifyPurchaseResult(
                purchaseUpdateResponse.billingResult,
                purchaseUpdateResponse.purchases,
            )
        }

        billingClientLifecycle.getPurchasesUpdatedEvent().observe(
            lifecycleOwner,
        ) { purchases: List<Purchase>? ->
            billingListener?.onPurchasesUpdated(
                purchases ?: ArrayList(),
            )
        }

        billingClientLifecycle.getBillingSetupEvent().observe(
            lifecycleOwner,
        ) { result: BillingResult ->
            handleBillingResponse(result.b(), result.a())
        }

        billingClientLifecycle.getServiceDisconnectedEvent().observe(
            lifecycleOwner,
        ) { billingListener?.onBillingServiceDisconnected() }

        billingClientLifecycle.getBillingUnavailableEvent().observe(
            lifecycleOwner,
        ) { billingListener?.onBillingUnavailable() }
    }

    private fun handleBillingResponse(
        responseCode: Int,
        debugMessage: String,
    ) {
        // Setup counts as finished only after the product query completes; a query error is
        // reported with the setup's own code and message.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            billingClientLifecycle
                .queryProducts(
                    billingListener?.getInAppProductIds() ?: ArrayList(),
                    billingListener?.getSubscriptionProductIds() ?: ArrayList(),
                ).b1(Schedulers.e())
                .w0(AndroidSchedulers.mainThread())
                .b(
                    object : CompletableObserver {
                        // No disposable is kept, so this query is not cancelled with the
                        // lifecycle.
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onComplete() {
                            billingListener?.onBillingSetupFinished()
                        }

                        override fun onError(e: Throwable) {
                            billingListener?.onBillingSetupFailed(responseCode, debugMessage)
                        }
                    },
                )
        } else {
            billingListener?.onBillingSetupFailed(responseCode, debugMessage)
        }
    }

    // Notify the purchase listener
    private fun notifyPurchaseResult(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        purchaseListener?.onPurchaseResult(billingResult, purchases)
        // Cleared so a later purchase update is not delivered to a listener from an earlier flow.
        purchaseListener = null
    }

    fun connect(): d_2 = billingClientLifecycle.startConnection()

    fun getFreeTrialPeriod(productDetails: ProductDetails): String =
        if (productDetails.e() == "subs") {
            val subscriptionOfferDetails = productDetails.f()
            if (subscriptionOfferDetails != null && subscriptionOfferDetails.isNotEmpty()) {
                subscriptionOfferDetails
                    .flatMap { it.f().a() }
                    .firstOrNull { it.d() == 0L }
                    ?.b() ?: ""
            } else {
                ""
            }
        } else {
            ""
        }

    fun getFormattedPrice(productDetails: ProductDetails): String {
        val subscriptionOfferDetails = productDetails.f()
        return if (subscriptionOfferDetails != null && subscriptionOfferDetails.isNotEmpty()) {
            var leastPricedPrice: ProductDetails.PricingPhase? = null
            var lowestPrice = Long.MAX_VALUE

            for (offer in subscriptionOfferDetails) {
                for (price in offer.f().a()) {
                    // The range 1 until lowestPrice skips free phases, so a trial at 0 is never
                    // shown as the price; e.g. phases 0, 4990000 and 2990000 give the 2990000
                    // phase.
                    if (price.d() in 1 until lowestPrice) {
                        lowestPrice = price.d()
                        leastPricedPrice = price
                    }
                }
            }

            // Falls back to "Unavailable" when no offers exist or every phase is free.
            leastPricedPrice?.c() ?: "Unavailable"
        } else {
            "Unavailable"
        }
    }

    fun getPurchasesFlow(): v0_2<List<Purchase>>? = purchasesFlow

    /**
     * The billing client and observers are created here, so methods that use
     * billingClientLifecycle must not run before this callback.
     */
    override fun b(owner: LifecycleOwner) {
        this.lifecycleOwner = owner
        initBillingClient(owner)
        observeBillingEvents()
    }

    override fun h(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billingClientLifecycle.onDestroy(owner)
    }

    override fun e(owner: LifecycleOwner) {
        // Refresh runs only when the client asks for it and has finished initializing.
        if (billingClientLifecycle.shouldRefreshPurchases()) {
            if (billingClientLifecycle.isInitialized()) {
                billingClientLifecycle.refreshPurchases()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    fun getProductDetails(
        productId: String,
        productType: String,
    ): y0_2<ProductDetails> =
        billingClientLifecycle
            .queryProductDetails(productId, productType)
            .m0 { disposable: Disposable ->
                billingClientLifecycle.getDisposables().b(disposable)
            }.P1(Schedulers.e())
            .i1(AndroidSchedulers.mainThread())

    fun getProductDetails(
        productIds: List<String>,
        productType: String,
    ): y0_2<List<ProductDetails>> =
        billingClientLifecycle
            .queryProductDetailsList(productIds, productType)
            .m0 { disposable: Disposable ->
                billingClientLifecycle.getDisposables().b(disposable)
            }.P1(Schedulers.e())
            .i1(AndroidSchedulers.mainThread())

    fun getProductDetailsLiveData(): b1_2<Map<String, ProductDetails>>? =
        productDetailsLiveData

    fun getPurchasesLiveData(): b1_2<List<Purchase>>? = purchasesLiveData

    fun acknowledgePurchases(purchases: List<Purchase>): d_2 = billingClientLifecycle.acknowledgePurchases(purchases)

    fun isIabServiceAvailable(): Boolean {
        if (!billingClientLifecycle.isInitialized()) {
            // Throws when called before the client finishes initializing; callers must check
            // isBillingClientReady or wait for setup.
            throw RuntimeException(
                "Cannot call isIabServiceAvailable while Billing Client Initializer not finish!",
            )
        } else {
            // 0 is the OK response code.
            return billingClientLifecycle.getServiceResponseCode() == 0
        }
    }

    fun isBillingClientReady(): Boolean = billingClientLifecycle.isReady()
}
