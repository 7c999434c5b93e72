/*
 * Connects a host lifecycle owner to a BillingClientLifecycle and gives callers purchase
 * launching, price formatting and product queries on top of it. When the owner calls a(owner), it
 * creates the client, registers it as an observer of that owner's lifecycle, copies the client's
 * purchase and product streams into the public fields and subscribes to the client's events. A
 * setup result of 0 starts a product query for the ids in billingConfig, and its outcome goes to
 * onBillingReady or onBillingError. Any other method that touches billingClientLifecycle must run
 * after a(owner), because that property is lateinit.
 */
package com.lanbenix.billing.billing

import account.AccountIdProvider
import android.app.Activity
import android.app.Application
import androidx.lifecycle.j0_2
import androidx.lifecycle.l_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.x0_2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.m0_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.s_2
import io.reactivex.rxjava3.core.c_2
import io.reactivex.rxjava3.core.f_2
import io.reactivex.rxjava3.disposables.e_2

class BillingLifecycle(
    private val activity: Activity,
    private val application: Application
) : l_2 {

    /**
     * Assigned only in initBilling, so it is set on the first a(owner); any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClientLifecycle: BillingClientLifecycle

    /**
     * Holds one pending listener at a time; a second launch before the first result replaces it,
     * and the first caller never hears back.
     */
    private var purchaseListener: PurchaseListener? = null

    /**
     * Keeps the offers whose d() collection contains tag, in input order; empty input gives an
     * empty list.
     */
    private fun filterByTag(offers: List<m0_2.f_2>, tag: String): List<m0_2.f_2> {
        val filtered = mutableListOf<m0_2.f_2>()
        for (offer in offers) {
            if (offer.d().contains(tag)) {
                filtered.add(offer)
            }
        }
        return filtered
    }

    /**
     * The account id is set only when the provider returns non-null; otherwise the builder is
     * returned unchanged.
     */
    private fun withAccountId(builder: m_2.a_2): m_2.a_2 {
        AccountIdProvider.instance.getAccountId()?.let { builder.d(it) }
        return builder
    }

    /**
     * Wraps the product in a single-entry list with no offer token, as the in-app branch of
     * launchPurchaseFlowForOffer requires.
     */
    private fun buildParams(productDetails: m0_2): m_2.a_2 {
        val billingParams = m_2.b()
            .f(
                listOf(
                    m_2.b_2.b()
                        .c(productDetails)
                        .a()
                )
            )
        return withAccountId(billingParams)
    }

    private fun buildParamsWithOffer(productDetails: m0_2, offerToken: String): m_2.a_2 {
        val billingParams = m_2.b()
            .f(
                listOf(
                    m_2.b_2.b()
                        .c(productDetails)
                        .b(offerToken)
                        .a()
                )
            )
        return withAccountId(billingParams)
    }

    /**
     * Scans every price of every offer and keeps the token of the offer holding the smallest d().
     * For example, offer A with 500 and 300 and offer B with 400 gives A's token. Strict < keeps
     * the first offer on ties. An empty list gives "", which the caller treats as no token.
     */
    private fun leastPricedOfferToken(offers: List<m0_2.f_2>): String {
        var offerToken = ""
        var leastPricedOffer: m0_2.f_2
        var leastPrice = Long.MAX_VALUE
        if (offers.isNotEmpty()) {
            for (offer in offers) {
                for (price in offer.f().a()) {
                    if (price.d() < leastPrice) {
                        leastPrice = price.d()
                        leastPricedOffer = offer
                        offerToken = leastPricedOffer.e()
                    }
                }
            }
        }
        return offerToken
    }

    /**
     * The product query needs the client to be ready, so it runs only after a successful setup
     * code of 0.
     */
    private fun onSetupFinished(responseCode: Int, debugMessage: String) {
        if (responseCode == 0) {
            //The BillingClient is ready. Query the configured products.
            billingClientLifecycle
                .queryProductDetails(
                    billingConfig?.inAppIds ?: arrayListOf(),
                    billingConfig?.subsIds ?: arrayListOf(),
                )
                .b1(io.reactivex.rxjava3.schedulers.b_2.e())
                .w0(io.reactivex.rxjava3.android.schedulers.b_2.f())
                .b(object : f_2 {
                    override fun a(d: e_2) {

                    }

                    override fun onComplete() {
                        billingConfig?.onBillingReady()
                    }

                    // A failed query is reported with the setup's code and message, not with the
                    // thrown error.
                    override fun onError(e: Throwable) {
                        billingConfig?.onBillingError(responseCode, debugMessage)
                    }
                })
        } else {
            billingConfig?.onBillingError(responseCode, debugMessage)
        }
    }

    private lateinit var lifecycleOwner: j0_2

    /**
     * These stay null until a(owner) copies them from the client.
     */
    var billingConfig: BillingConfig? = null
    var purchasesLiveData: x0_2<List<Purchase>>? = null
    var purchaseFlow: r0_2<List<Purchase>>? = null
    var productDetailsLiveData: x0_2<Map<String, m0_2>>? =
        null

    private fun initBilling(owner: j0_2) {
        billingClientLifecycle = BillingClientLifecycle(application)
        owner.lifecycle.c(billingClientLifecycle)
        purchasesLiveData = billingClientLifecycle.purchasesLiveData
        purchaseFlow = billingClientLifecycle.purchaseFlow
        productDetailsLiveData = billingClientLifecycle.productDetailsLiveData
    }

    private fun observeEvents() {
        // Every observer is bound to lifecycleOwner, so a(owner) must assign it before calling
        // this method.
        billingClientLifecycle.purchaseUpdateEvent.k(lifecycleOwner) { event ->
            dispatchResult(event.billingResult, event.purchases)
        }
        billingClientLifecycle.purchasesEvent.k(lifecycleOwner) { purchases ->
            billingConfig?.onPurchasesUpdated(purchases ?: arrayListOf())
        }
        billingClientLifecycle.billingResultEvent.k(lifecycleOwner) { billingResult ->
            onSetupFinished(billingResult.c(), billingResult.a())
        }
        billingClientLifecycle.serviceConnectedEvent.k(lifecycleOwner) {
            billingConfig?.onServiceConnected()
        }
        billingClientLifecycle.serviceDisconnectedEvent.k(lifecycleOwner) {
            billingConfig?.onServiceDisconnected()
        }
    }

    /**
     * Clears the listener after a single delivery, so later update events without a new launch
     * reach no listener.
     */
    private fun dispatchResult(billingResult: s_2, purchases: List<Purchase>?) {
        purchaseListener?.onResult(billingResult, purchases)
        purchaseListener = null
    }

    fun launchPurchaseFlow(productDetails: m0_2, listener: PurchaseListener?) {
        launchPurchaseFlowForOffer(productDetails, null, listener)
    }

    fun launchPurchaseFlowForOffer(
        productDetails: m0_2,
        offerToken: String?,
        listener: PurchaseListener?
    ) {
        purchaseListener = listener
        // Any type other than "inapp" goes down the offer-token path.
        val isInApp = productDetails.f() == "inapp"
        if (isInApp) {
            val builder = buildParams(productDetails).a()
            billingClientLifecycle.launchBillingFlow(activity, builder)
        } else {
            val offers = productDetails.g()
            // A caller token is used only if some offer's e() equals it. Otherwise the cheapest
            // offer's token is used. For example, a stale token "x" with two offers resolves to
            // the cheaper one, and null offers give null.
            val resolvedOfferToken = offerToken
                ?.takeIf { token -> offers?.any { it.e() == token } == true }
                ?: offers?.let(::leastPricedOfferToken)
            if (!resolvedOfferToken.isNullOrEmpty()) {
                val builder = buildParamsWithOffer(productDetails, resolvedOfferToken).a()
                billingClientLifecycle.launchBillingFlow(activity, builder)
            } else {
                // Without a token, the listener is cleared and called at once with response code
                // 4, and no billing flow starts.
                val result = s_2.d().d(4)
                    .b("No offer token available for product ${productDetails.e()}").a()
                purchaseListener = null
                listener?.onResult(result, null)
            }
        }
    }

    fun endConnection() {
        billingClientLifecycle.endConnection()
    }

    /**
     * When the Activity creates for this lifecycle entity, create a new BillingClientLifecycle,
     * making this LifecycleObserver aware of the Activity lifecycle. This means whenever an event
     * occurs for the Activity, the same event will occur for the LifecycleObserver.
     */
    override fun a(owner: j0_2) {
        lifecycleOwner = owner
        initBilling(owner)
        observeEvents()
    }

    override fun onStart(owner: j0_2) {

    }

    override fun g(owner: j0_2) {

    }

    /**
     * Disconnects only when the client is both connected and initialized.
     */
    override fun f(owner: j0_2) {
        if (billingClientLifecycle.isConnected && billingClientLifecycle.isInitialized) {
            billingClientLifecycle.disconnect()
        }
    }

    override fun onStop(owner: j0_2) {

    }

    override fun onDestroy(owner: j0_2) {
        billingClientLifecycle.onDestroy(owner)
    }

    fun refreshPurchases(): c_2 {
        return billingClientLifecycle.queryPurchases()
    }

    fun acknowledgePurchases(purchases: List<Purchase>): c_2 {
        return billingClientLifecycle.acknowledgePurchases(purchases)
    }

    /**
     * Only "subs" products are searched. It returns b() of the first price whose d() is exactly 0
     * and "" otherwise.
     */
    fun getBillingPeriod(productDetails: m0_2): String {
        if (productDetails.f() == "subs") {
            val offers = productDetails.g()
            if (!offers.isNullOrEmpty()) {
                for (offer in offers) {
                    for (price in offer.f().a()) {
                        if (price.d() == 0L) {
                            return price.b()
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * Picks c() of the lowest positive d() across all offers and skips zero values. For example, d
     * values 0, 999 and 499 give the c() of 499. If no offers exist or no price is positive, the
     * result is "Unavailable".
     */
    fun getFormattedPrice(productDetails: m0_2): String {
        val offers = productDetails.g()
        val least = Long.MAX_VALUE
        var unavailablePrice = "Unavailable"
        var leastPrice = least
        if (!offers.isNullOrEmpty()) {
            for (offer in offers) {
                for (price in offer.f().a()) {
                    if (price.d() in 1 until leastPrice) {
                        leastPrice = price.d()
                        unavailablePrice = price.c()
                    }
                }
            }
        }
        return unavailablePrice
    }

    fun getProductDetails(
        productId: String,
        productType: String
    ): io.reactivex.rxjava3.core.r0_2<m0_2> {
        // Each subscription handle is added to the client's disposables.
        return billingClientLifecycle.queryProductDetailsById(productId, productType)
            .m0 { disposable ->
                billingClientLifecycle.disposables.b(disposable)
            }
            .P1(io.reactivex.rxjava3.schedulers.b_2.e())
            .i1(io.reactivex.rxjava3.android.schedulers.b_2.f())
    }

    fun getProductDetailsList(
        productIds: List<String>,
        productType: String
    ): io.reactivex.rxjava3.core.r0_2<List<m0_2>> {
        return billingClientLifecycle.queryProductDetailsByIds(productIds, productType)
            .m0 { disposable -> billingClientLifecycle.disposables.b(disposable) }
            .P1(io.reactivex.rxjava3.schedulers.b_2.e())
            .i1(io.reactivex.rxjava3.android.schedulers.b_2.f())
    }

    fun isIabServiceAvailable(): Boolean {
        // Calling this before the client finishes initializing throws instead of returning false.
        if (!billingClientLifecycle.isInitialized) {
            throw RuntimeException("Cannot call isIabServiceAvailable while Billing Client Initializer not finish!")
        }
        return billingClientLifecycle.getBillingResponseCode() == 0
    }

    fun isSubscriptionSupported(): Boolean {
        return billingClientLifecycle.isSubscriptionSupported
    }

    /**
     * The callback for a launched purchase flow. This class calls onResult and never calls
     * onCancel.
     */
    interface PurchaseListener {
        fun onResult(billingResult: s_2, purchases: List<Purchase>?)

        fun onCancel()
    }
}
