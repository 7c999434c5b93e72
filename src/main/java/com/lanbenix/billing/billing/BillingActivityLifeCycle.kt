/*
 * Wraps a BillingClientLifecycle in an activity lifecycle observer, so this class's onCreate must
 * run before any other method, because that is where the lateinit client and owner are assigned.
 * onCreate builds the client, registers it on the same owner, copies its LiveData streams into the
 * fields, and subscribes to its result, update and disconnect streams. An OK connection result
 * starts a product query, and that query's outcome is reported to the BillingConfig listener. Each
 * purchase launch stores a one-shot PurchaseListener, which is cleared after the first purchase
 * result. Premium checks read BillingCache using the listener's configured product ids.
 */
package com.lanbenix.billing.billing

import android.app.Activity
import android.app.Application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.BillingCache

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * BillingActivityLifecycle is a helper class for handling in-app billing operations.
 * It implements DefaultLifecycleObserver to automatically manage the billing client's lifecycle.
 */
class BillingActivityLifecycle(private val activity: Activity, private val application: Application) :
    DefaultLifecycleObserver {
    private var productDetailsLiveData: LiveData<Map<String, ProductDetails>>? = null
    private var purchasesLiveData: LiveData<List<Purchase>>? = null
    /**
     * Null until onCreate copies purchaseUpdates or setPurchasesFlow replaces it; getPurchasesFlow
     * and observePurchases both return this field.
     */
    private var purchasesFlow: LiveData<List<Purchase>>? = null
    /**
     * Assigned only in initBillingClient, so calling any method that uses it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    /**
     * Holds the listener for one purchase; notifyPurchaseResult calls it once and then clears it,
     * and a new launch overwrites any listener still pending.
     */
    private var purchaseListener: PurchaseListener? = null
    /**
     * Receives readiness, error, update and disconnect callbacks and supplies the product ids for
     * queries and premium checks; while it is null those events are dropped and the id lists are
     * empty.
     */
    private var billingListener: BillingConfig? = null
    private lateinit var lifecycleOwner: LifecycleOwner

    // Interface for purchase results
    interface PurchaseListener {
        /**
         * Called once per launch, with the result taken from the client's purchaseResults stream.
         */
        fun onPurchaseResult(
            billingResult: BillingResult,
            purchases: List<Purchase>?,
        )

        fun onPurchaseFinished()
    }

    // Launches the billing flow for the given product
    fun launchPurchaseFlow(
        productDetails: ProductDetails,
        listener: PurchaseListener?,
    ) {
        // Stored before launching so that the result arriving on purchaseResults finds it; if no
        // flow is launched, it stays set until a later result clears it.
        purchaseListener = listener

        // Any productType other than "inapp" takes the subscription path, which needs an offer
        // token; if offer details are null or no phase price is below Long.MAX_VALUE, the token is
        // empty and no flow starts.
        if (productDetails.productType == "inapp") {
            // Handle one-time purchase (INAPP)
            val billingParams = buildInAppParams(productDetails)
            billingClientLifecycle.launchBillingFlow(activity, billingParams.build())
        } else {
            // Handle subscription purchase (SUBS)
            // Find the offer with the lowest price
            val billingParams =
                productDetails.subscriptionOfferDetails
                    ?.let { findLeastPricedOfferToken(it) }
                    ?.takeIf { it.isNotEmpty() }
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
        // Same as buildInAppParams, but with the chosen offer token, which the billing library
        // requires for subscription products.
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
        val eligibleOffers = emptyList<ProductDetails.SubscriptionOfferDetails>().toMutableList()
        // Keeps the input order; if no offer carries the tag, the result is an empty list.
        offerDetails.forEach { offer ->
            if (offer.offerTags.contains(tag)) {
                eligibleOffers.add(offer)
            }
        }
        return eligibleOffers
    }

    // Determine the lowest priced offer
    private fun findLeastPricedOfferToken(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>,
    ): String {
        // Stays empty when the list is empty or no phase price beats Long.MAX_VALUE;
        // launchPurchaseFlow treats an empty token as no offer.
        var leastPricedOfferToken = String()
        if (offerDetails.isNotEmpty()) {
            var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
            var lowestPrice = Long.MAX_VALUE

            // Scans every pricing phase of every offer, so an offer wins on its cheapest phase,
            // free phases included, and strict less-than keeps the first offer on ties; e.g. offer
            // A with phases [0, 9990000] and offer B with [4990000] pick A, since 0 is lowest.
            for (offer in offerDetails) {
                for (price in offer.pricingPhases.pricingPhaseList) {
                    // NOTE: Here is how the lowest price offer is determined
                    // compare by priceAmountMicros
                    if (price.priceAmountMicros < lowestPrice) {
                        lowestPrice = price.priceAmountMicros
                        leastPricedOffer = offer
                        leastPricedOfferToken = leastPricedOffer.offerToken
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

    fun setPurchasesFlow(purchasesFlow: LiveData<List<Purchase>>?) {
        this.purchasesFlow = purchasesFlow
    }

    fun setProductDetailsLiveData(
        productDetailsLiveData: LiveData<Map<String, ProductDetails>>?,
    ) {
        this.productDetailsLiveData = productDetailsLiveData
    }

    fun setPurchasesLiveData(purchasesLiveData: LiveData<List<Purchase>>?) {
        this.purchasesLiveData = purchasesLiveData
    }

    // Initialize the billing client
    private fun initBillingClient(owner: LifecycleOwner) {
        // A new client is created on each onCreate; adding it as an observer during onCreate makes
        // the lifecycle registry bring it up to the owner's current state.
        billingClientLifecycle = BillingClientLifecycle(application)
        owner.lifecycle.addObserver(billingClientLifecycle)
        // Initialize purchases and product details LiveData
        purchasesLiveData = billingClientLifecycle.activePurchases
        // The observer in observeBillingEvents watches this same purchaseUpdates stream.
        purchasesFlow = billingClientLifecycle.purchaseUpdates
        productDetailsLiveData = billingClientLifecycle.productDetailsMap
    }

    // Observe billing events from the billing client
    private fun observeBillingEvents() {
        // Every observer here is bound to lifecycleOwner, so deliveries stop once that owner is
        // destroyed.
        billingClientLifecycle.purchaseResults.observe(
            lifecycleOwner,
        ) { purchaseUpdateResponse: PurchaseUpdateResponse ->
            notifyPurchaseResult(
                purchaseUpdateResponse.billingResult,
                purchaseUpdateResponse.purchases,
            )
        }

        // A null update becomes an empty list, so the listener always receives a non-null list.
        billingClientLifecycle.purchaseUpdates.observe(
            lifecycleOwner,
        ) { purchases: List<Purchase>? ->
            billingListener?.onPurchasesUpdated(
                purchases ?: ArrayList(),
            )
        }

        billingClientLifecycle.billingResults.observe(
            lifecycleOwner,
        ) { result: BillingResult ->
            handleBillingResponse(result.responseCode, result.debugMessage)
        }

        // The signal's value is ignored; each emission only triggers onBillingDisconnected.
        billingClientLifecycle.disconnectSignal.observe(
            lifecycleOwner,
        ) { billingListener?.onBillingDisconnected() }
    }

    private fun handleBillingResponse(
        responseCode: Int,
        debugMessage: String,
    ) {
        // Only OK starts the product query; any other code goes straight to onBillingError, and a
        // failed query also reports this connection code and message rather than the query's
        // error.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            billingClientLifecycle
                .queryProducts(
                    billingListener?.getInAppProductIds() ?: ArrayList(),
                    billingListener?.getSubscriptionProductIds() ?: ArrayList(),
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                        }

                        // Runs on the main thread because of observeOn above.
                        override fun onComplete() {
                            billingListener?.onBillingReady()
                        }

                        override fun onError(e: Throwable) {
                            billingListener?.onBillingError(responseCode, debugMessage)
                        }
                    },
                )
        } else {
            billingListener?.onBillingError(responseCode, debugMessage)
        }
    }

    // Notify the purchase listener
    private fun notifyPurchaseResult(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        // Delivers to at most one listener per launch; results with no pending listener are
        // dropped.
        purchaseListener?.onPurchaseResult(billingResult, purchases)
        purchaseListener = null
    }

    /**
     * Returns the client's purchase query unchanged, without the io and main-thread schedulers
     * that the product queries add.
     */
    fun connect(): Completable = billingClientLifecycle.queryPurchasesSingle()

    /**
     * Returns the billingPeriod of the first phase priced 0, searching offers and phases in order,
     * or "" for non-subscriptions, missing offers, or when no phase is free; e.g. phases [0,
     * 4990000] yield the first phase's period.
     */
    fun getFreeTrialPeriod(productDetails: ProductDetails): String =
        if (productDetails.productType == "subs") {
            val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
            if (subscriptionOfferDetails != null && subscriptionOfferDetails.isNotEmpty()) {
                subscriptionOfferDetails
                    .flatMap { it.pricingPhases.pricingPhaseList }
                    .firstOrNull { it.priceAmountMicros == 0L }
                    ?.billingPeriod ?: ""
            } else {
                ""
            }
        } else {
            ""
        }

    /**
     * Unlike findLeastPricedOfferToken, the range 1 until lowestPrice skips zero-priced phases, so
     * a free trial never wins; e.g. phases 0, 9990000, 4990000 yield the 4990000 phase's
     * formattedPrice, and products without offers get "Unavailable".
     */
    fun getFormattedPrice(productDetails: ProductDetails): String {
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        return if (subscriptionOfferDetails != null && subscriptionOfferDetails.isNotEmpty()) {
            var leastPricedPrice: ProductDetails.PricingPhase? = null
            var lowestPrice = Long.MAX_VALUE

            for (offer in subscriptionOfferDetails) {
                for (price in offer.pricingPhases.pricingPhaseList) {
                    if (price.priceAmountMicros in 1 until lowestPrice) {
                        lowestPrice = price.priceAmountMicros
                        leastPricedPrice = price
                    }
                }
            }

            leastPricedPrice?.formattedPrice ?: "Unavailable"
        } else {
            "Unavailable"
        }
    }

    fun getPurchasesFlow(): LiveData<List<Purchase>>? = purchasesFlow

    /**
     * The order matters: lifecycleOwner and the client must exist before observeBillingEvents uses
     * them.
     */
    override fun onCreate(owner: LifecycleOwner) {
        this.lifecycleOwner = owner
        initBillingClient(owner)
        observeBillingEvents()
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Forwards the destroy event to the client explicitly.
        billingClientLifecycle.onDestroy(owner)
    }

    /**
     * Restores on each resume only when the client is both connected and restored; while either
     * flag is false, nothing happens.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (billingClientLifecycle.connected) {
            if (billingClientLifecycle.restored) {
                billingClientLifecycle.restorePurchases()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    /**
     * The subscription disposable is added to the client's disposables so the client can dispose
     * it; the query runs on io and its result arrives on the main thread.
     */
    fun queryProductDetails(
        productId: String,
        productType: String,
    ): Single<ProductDetails> =
        billingClientLifecycle
            .queryProductDetail(productId, productType)
            .doOnSubscribe { disposable: Disposable ->
                billingClientLifecycle.disposables.add(disposable)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun queryProductDetailsList(
        productIds: List<String>,
        productType: String,
    ): Single<List<ProductDetails>> =
        billingClientLifecycle
            .queryProductDetailsList(productIds, productType)
            .doOnSubscribe { disposable: Disposable ->
                billingClientLifecycle.disposables.add(disposable)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getProductDetailsLiveData(): LiveData<Map<String, ProductDetails>>? =
        productDetailsLiveData

    fun getPurchasesLiveData(): LiveData<List<Purchase>>? = purchasesLiveData

    fun acknowledgePurchases(purchases: List<Purchase>): Completable = billingClientLifecycle.acknowledgePurchases(purchases, true)

    fun isIabServiceAvailable(): Boolean {
        // Throws until the client's restored flag is set; after that, a responseCode of 0 matches
        // BillingResponseCode.OK.
        if (!billingClientLifecycle.restored) {
            throw RuntimeException(
                "Cannot call isIabServiceAvailable while Billing Client Initializer not finish!",
            )
        } else {
            return billingClientLifecycle.responseCode == 0
        }
    }

    fun isBillingClientReady(): Boolean = billingClientLifecycle.isReady()

    fun getPrice(productDetails: ProductDetails): String = getFormattedPrice(productDetails)

    /**
     * These three methods return the same fields as getPurchasesFlow, getPurchasesLiveData and
     * getProductDetailsLiveData.
     */
    fun observePurchases(): LiveData<List<Purchase>>? = purchasesFlow

    fun observeActivePurchases(): LiveData<List<Purchase>>? = purchasesLiveData

    fun observeProductDetailsMap(): LiveData<Map<String, ProductDetails>>? = productDetailsLiveData

    fun restorePurchases() {
        billingClientLifecycle.restorePurchases()
    }

    /**
     * Copied into a mutable list of nullable Purchase to match the parameter type of
     * consumePurchasesCompletable.
     */
    fun consumePurchases(purchases: List<Purchase>): Completable =
        billingClientLifecycle.consumePurchasesCompletable(purchases.toMutableList<Purchase?>())

    // Premium comes only from purchases that the billing client restored or acknowledged into
    // BillingCache, matched against the configured product ids.
    fun isSubscriptionActive(): Boolean =
        billingListener?.getSubscriptionProductIds().orEmpty().any {
            BillingCache.getInstance().hasActivePurchase(it)
        }

    /**
     * In-app ids are checked only when no subscription id is active; with no listener both id
     * lists are empty and the result is false.
     */
    fun isPremiumPurchased(): Boolean =
        isSubscriptionActive() || billingListener?.getInAppProductIds().orEmpty().any {
            BillingCache.getInstance().hasActivePurchase(it)
        }
}

