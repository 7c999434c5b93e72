/*
 * Wraps a Play Billing client as one shared object that connects, restores and acknowledges
 * purchases, loads product details, and publishes every outcome through LiveData fields and
 * BillingCache. Lifecycle callbacks drive it: onCreate builds the client and schedules a
 * connection attempt on the main-thread handler. onBillingSetupFinished then either restores
 * purchases or records a failure, and each disconnect schedules another attempt with a doubling
 * delay. Restored and newly bought purchases share one path, processPurchases into
 * acknowledgePurchases, where a flag decides whether the cache's active list is replaced or
 * extended. Product queries are Rx wrappers around queryProductDetailsAsync, and their results are
 * also stored in BillingCache.
 */
package com.lanbenix.billing.billing

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.SingleLiveEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.min
import logging.BillingLogger

/**
 * This is the lifecycle and entry point for using GooglePlayBilling Library and is designed
 * to be used as a singleton.
 */
internal class BillingClientLifecycle
/**
 * Holds the connection state, the retry delay and the LiveData outputs that callers observe;
 * getInstance returns one shared instance, and the object registers itself as both the purchase
 * listener and the connection listener of each client it builds.
 */
constructor(val app: Application) : DefaultLifecycleObserver,
    PurchasesUpdatedListener, BillingClientStateListener {

    // Receives the active purchase list again whenever acknowledgePurchases finds it differs from
    // activePurchases; unlike the other outputs it is a var, so the field itself can be replaced.
    var purchaseUpdates = SingleLiveEvent<List<Purchase>>()
    // Gets one PurchaseResult per purchase flow callback and one per completed restore, carrying
    // the BillingResult and the list, which is null when an OK flow reported no purchases.
    val purchaseResults = SingleLiveEvent<PurchaseUpdateResponse>()

    // Last published list of acknowledged purchases, and the baseline that samePurchases compares
    // against to suppress repeated notifications.
    val activePurchases: MutableLiveData<List<Purchase>> = MutableLiveData()
    // Receives BillingCache.historyPurchases every time processPurchases runs, whether for a
    // restore or for a new purchase.
    val purchaseHistory: MutableLiveData<MutableList<Purchase>> = MutableLiveData()

    // Carries the setup result when setup fails, the merged query result after a restore, or a
    // built ERROR result when the restore query itself fails.
    val billingResults: SingleLiveEvent<BillingResult> = SingleLiveEvent()

    // Fired with a null value on each disconnect, before the reconnection attempt is scheduled.
    val disconnectSignal = SingleLiveEvent<Void>()

    // Fired whenever a restore ends, whether the purchase query succeeded or failed.
    val resetSignal = SingleLiveEvent<Void>()

    // Starts true, is set false only when setup returns a non-OK code, and goes back to true once
    // a restore ends.
    var connected: Boolean = true
        private set
    // Set true at the end of every setup outcome: after a failed setup, after a restore, and after
    // a failed restore query; this class never sets it back to false.
    var restored: Boolean = false

    // Holds -1 until the first onBillingSetupFinished stores that callback's code.
    var responseCode: Int = -1
        private set

    // Collects the subscriptions that queryProducts creates; once onDestroy disposes it, an RxJava
    // CompositeDisposable disposes anything added later at once, so queries started after
    // onDestroy are cancelled as they subscribe.
    val disposables = CompositeDisposable()

    // Null until startConnection runs in onCreate; every use goes through ?., so calls made before
    // then do nothing and the Rx wrappers built on them never emit.
    private var billingClient: BillingClient? = null

    // Maps productId to ProductDetails from the latest queryProducts run; each run publishes a
    // fresh HashMap rather than changing the previous one.
    val productDetailsMap: MutableLiveData<Map<String, ProductDetails>> = MutableLiveData()

    // Delay for the next scheduled connection attempt; scheduleRetry doubles it after each use,
    // and a successful setup resets it.
    private var retryDelayMs = INITIAL_RETRY_DELAY_MS

    companion object {
        /**
         * Volatile so that a thread reading instance outside the synchronized block sees a fully
         * built object, which the double check in getInstance relies on.
         */
        @Volatile
        private var instance: BillingClientLifecycle? = null
        /**
         * Bound to the main looper, so the startConnection calls posted by scheduleRetry always
         * run on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        fun getInstance(app: Application): BillingClientLifecycle =
            instance ?: synchronized(this) {
                instance ?: BillingClientLifecycle(app).also { instance = it }
            }

        private const val TAG = "BillingLifecycle"
        private const val INITIAL_RETRY_DELAY_MS = 1000L // 1 giây
        /**
         * Starting from 1000 ms, the delay goes 1000, 2000, 4000 … 512000; the next doubling,
         * 1024000, is clamped to this 900000 ms cap.
         */
        private const val MAX_RETRY_DELAY_MS = 15 * 60 * 1000L // 15 phút
    }

    /**
     * Unified purchase handler that processes both In-app and Subscriptions
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Only an OK result leads to acknowledgement; any other code, such as a cancelled flow, is
        // forwarded untouched with whatever list the client passed.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases == null) {
                purchaseResults.setValue(PurchaseUpdateResponse(billingResult, null))
            } else {
                // Passing true marks these as new purchases, so the history and pending caches are
                // not cleared and the cache's active list is extended rather than replaced.
                processPurchases(purchases, true).subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Success and failure of acknowledgement produce the same PurchaseResult, so
                    // observers always learn the flow's outcome but cannot tell from it whether
                    // acknowledgement worked.
                    override fun onComplete() {
                        purchaseResults.setValue(PurchaseUpdateResponse(billingResult, purchases))
                    }

                    override fun onError(e: Throwable) {
                        purchaseResults.setValue(PurchaseUpdateResponse(billingResult, purchases))
                    }
                })
            }
        } else {
            purchaseResults.setValue(PurchaseUpdateResponse(billingResult, purchases))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().
        startConnection()
        // Runs before the first connection attempt, because startConnection only posts that
        // attempt to the main handler with a delay.
        BillingLogger.init(app)
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Disposing first cancels in-flight queryProducts chains before the client they call into
        // is shut down.
        disposables.dispose()
        // endConnection is called only on a ready client; a client that is still connecting is
        // left alone, and billingClient keeps pointing at it.
        billingClient?.let { client ->
            if (client.isReady) {
                client.endConnection()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Signal that the billing service disconnected
        disconnectSignal.setNullValue()

        // Schedule a reconnection attempt.
        scheduleRetry()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        // Stored before branching, so callers can read the latest setup code even when setup
        // failed.
        this.responseCode = responseCode
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Resets the backoff, so a later disconnect starts again at 1000 ms instead of
                // continuing from the failed attempts' delay.
                retryDelayMs = INITIAL_RETRY_DELAY_MS // Reset the retry delay

                // Restore existing purchases
                restorePurchases()
            }

            else -> {
                // On failure no restore runs and no retry is scheduled here; restored still
                // becomes true so that anything waiting on it knows setup has ended.
                connected = false
                billingResults.setValue(billingResult)
                restored = true
            }
        }
    }

    /**
     * Start a call to Google Play to restore the user's purchases.
     */
    fun restorePurchases() {
        // Queries INAPP and SUBS purchases together, then runs them through processPurchases as a
        // restore, which rebuilds the history and pending caches and replaces the active list.
        zipPurchases().subscribe(object : SingleObserver<Pair<BillingResult, List<Purchase>>> {

            override fun onSuccess(purchases: Pair<BillingResult, List<Purchase>>) {
                val billingResult = purchases.first
                val purchaseList = purchases.second
                // ----- Process restored purchases -----
                processPurchases(purchaseList, false).subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                        // Both outcomes end in postQueryRestore, so a failed acknowledgement still
                        // reports the restore as finished, with the full queried list.
                        postQueryRestore(billingResult, purchaseList)
                    }

                    override fun onError(e: Throwable) {
                        postQueryRestore(billingResult, purchaseList)
                    }

                })

            }

            override fun onSubscribe(d: Disposable) {
            }

            // A failed query publishes a built ERROR result through billingResults and nothing
            // through purchaseResults, yet still marks the client connected and restored.
            override fun onError(e: Throwable) {
                // Xử lý lỗi truy vấn
                val billingResult = BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                    .build()
                resetSignal.setNullValue()
                connected = true
                billingResults.setValue(billingResult)
                restored = true
            }
        })
    }

    // Order matters to observers: resetSignal fires first, then connected is set and both results
    // are published, and restored becomes true last.
    private fun postQueryRestore(
        billingResult: BillingResult,
        purchaseList: List<Purchase>
    ) {
        resetSignal.setNullValue()
        connected = true
        purchaseResults.setValue(PurchaseUpdateResponse(billingResult, purchaseList))
        billingResults.setValue(billingResult)
        restored = true
    }

    // Each call posts one attempt and then doubles the delay, so the attempt uses the old value:
    // with retryDelayMs at 4000, the attempt runs after 4000 ms and 8000 is left for the next
    // call.
    fun scheduleRetry() {
        mainHandler.postDelayed(
            {
                billingClient?.let {
                    // The attempt is skipped if the client has become ready in the meantime, so
                    // several stacked posts do not restart a live connection.
                    if (!it.isReady) {
                        // Retry connection
                        billingClient?.startConnection(this)
                    }
                }
            }, retryDelayMs
        )
        retryDelayMs = min(
            retryDelayMs * 2,
            MAX_RETRY_DELAY_MS
        )
    }

    fun isReady(): Boolean = billingClient?.isReady == true

    fun endConnection() {
        billingClient?.endConnection()
    }

    private fun startConnection() {
        // Builds a new client on each call; setListener(this) routes onPurchasesUpdated to this
        // object.
        billingClient = BillingClient.newBuilder(app)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build())
            .setListener(this)
            .build()
        // The connection starts in the posted runnable, not here, so the first attempt happens
        // retryDelayMs (1000 ms at first) after onCreate.
        scheduleRetry()
    }

    private fun processPurchases(
        purchasesList: List<Purchase>?,
        isNewPurchase: Boolean
    ): Completable {
        // A restore returns the complete set, so the caches are emptied first and rebuilt from it;
        // new purchases only add to them.
        if(!isNewPurchase){
            BillingCache.getInstance().clearHistoryPurchases()
            BillingCache.getInstance().clearPendingPurchases()
        }
        val purchasesAck: MutableList<Purchase> = ArrayList()
        val purchasesHistorys: MutableList<Purchase> = ArrayList()
        purchasesList?.let {
            for (purchase in it) {
                // Purchases whose purchaseState equals PURCHASED go on to acknowledgement, those equal to
                // PENDING go into the pending cache, and every other value goes into the cache's
                // history.
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        purchasesAck.add(purchase)
                    }

                    Purchase.PurchaseState.PENDING -> {
                        purchasesHistorys.add(purchase)
                        BillingCache.getInstance().addPendingPurchases(purchase)
                    }

                    else -> {
                        BillingCache.getInstance().addHistoryPurchase(purchase)
                    }
                }
            }
        }
        
        // Always update history purchases, regardless of new purchase flag
        purchaseHistory.setValue(BillingCache.getInstance().historyPurchases)
        
        // Only the PURCHASED group is passed on; pending purchases are never acknowledged here.
        return acknowledgePurchases(purchasesAck,isNewPurchase)
    }

    /*
    Acknowledges a purchase.
     */
    fun acknowledgePurchases(
        purchases: List<Purchase>?,
        isNewPurchase: Boolean
    ): Completable {
        // Filled as each task succeeds, so it holds only purchases whose acknowledgement returned
        // OK or that needed none.
        val purchasesResult: MutableList<Purchase> = ArrayList()
        // Each purchase becomes its own acknowledgement task; an empty or null list gives no
        // tasks.
        val tasks = purchases.orEmpty().map { purchase ->
            createPurchaseAck(purchase)
        }.map { task ->
            task.toObservable()
                .retry(2)
                .onErrorResumeWith(Observable.empty())
        }

        // Successful tasks are gathered into purchasesResult through doOnNext, and the block passed to
        // doOnComplete publishes that list according to isNewPurchase.
        return Observable.merge(tasks)
            .doOnNext { purchase ->
                purchasesResult.add(purchase)
            }
            .doOnError { throwable ->
                throwable.message
            }
            .doOnComplete {
                // Restore path: the cache's active list is replaced with exactly the acknowledged
                // purchases, and observers get purchasesResult itself.
                if (!isNewPurchase) {
                    BillingCache.getInstance().setActivePurchases(purchasesResult)
                    // Notify only when the active purchases changed
                    if(!samePurchases(activePurchases.value, purchasesResult)){
                        activePurchases.setValue(purchasesResult)
                        purchaseUpdates.setValue(purchasesResult)
                    }
                    return@doOnComplete
                } else {
                    // New-purchase path: acknowledged purchases are appended to the cache, and the
                    // change test uses purchasesResult alone, while observers receive the cache's
                    // full active list.
                    BillingCache.getInstance().addAllActivePurchases(purchasesResult)
                    // Notify only when the active purchases changed
                    if(!samePurchases(activePurchases.value, purchasesResult)){
                        activePurchases.setValue(BillingCache.getInstance().activePurchases)
                        purchaseUpdates.setValue(BillingCache.getInstance().activePurchases)
                    }
                }
            }
            .ignoreElements()
    }

    /**
     * Compares two purchase lists regardless of their order.
     */
    private fun samePurchases(
        oldPurchases: List<Purchase>?,
        newPurchases: List<Purchase>?
    ): Boolean {
        // Two nulls count as equal; a single null counts as different.
        if (oldPurchases == null && newPurchases == null) {
            return true
        }
        if (oldPurchases == null) {
            return false
        }
        if (newPurchases == null) {
            return false
        }
        // Both lists are copied sorted by orderId and compared element by element, so order is ignored
        // but counts matter: [A, A] and [A] differ.
        return oldPurchases.sortedBy { it.orderId } == newPurchases.sortedBy { it.orderId }
    }


    // Nothing is sent until subscription; on success the Single emits the purchase it was given.
    private fun createPurchaseAck(purchase: Purchase): Single<Purchase> {
        return Single.create { emitter ->
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient?.acknowledgePurchase(params) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            emitter.onSuccess(purchase)
                        } else {
                            // The error text is the code and the debug message joined by ": ", the
                            // same format every query method here uses.
                            emitter.onError(
                                Throwable(
                                    "${billingResult.responseCode}: ${billingResult.debugMessage}"
                                )
                            )
                        }
                    }
                } else {
                    emitter.onSuccess(purchase)
                }
            }
    }

    // Both queries start only when the zipped Single is subscribed, and zip waits for both before
    // merging.
    private fun zipPurchases(): Single<Pair<BillingResult, List<Purchase>>> {
        // Create observables for both In-app Products and Subscriptions
        val inAppObservable = queryPurchasesAsync(BillingClient.ProductType.INAPP)
        val subsObservable = queryPurchasesAsync(BillingClient.ProductType.SUBS)

        // Combines the two observables so that we have a list of all purchases
        return Single.zip(
            inAppObservable,
            subsObservable
        ) { inAppPurchaseResult: Pair<BillingResult, List<Purchase>>, subsPurchaseResult: Pair<BillingResult, List<Purchase>> ->
            mergePurchaseResults(inAppPurchaseResult, subsPurchaseResult)
        }
    }

    /**
     * Queries the purchases of the given product type.
     */
    private fun queryPurchasesAsync(@ProductType type: String): Single<Pair<BillingResult, List<Purchase>>>  {
        // Emits the pair whatever the response code, so a failed query arrives as a success that
        // carries a non-OK BillingResult.
        return Single.create { emitter ->
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(type)
                    .build()
            ) { billingResult, purchases ->
                emitter.onSuccess(Pair(billingResult, purchases))
            }
        }
    }

    /**
     * Merges the results of two purchase queries for In-app Products and Subscriptions.
     */
    private fun mergePurchaseResults(
        inAppPurchaseResult: Pair<BillingResult, List<Purchase>>,
        subsPurchaseResult: Pair<BillingResult, List<Purchase>>
    ): Pair<BillingResult, List<Purchase>> {
        // Combine both purchase lists; the result keeps the subscription query's BillingResult
        val purchases: MutableList<Purchase> = ArrayList()
        // In-app purchases come first, then subscriptions, with no removal of duplicates.
        purchases.addAll(inAppPurchaseResult.second)
        purchases.addAll(subsPurchaseResult.second)
        return Pair(subsPurchaseResult.first, purchases)
    }

    /**
     * Gets ProductDetails for the given one-time and subscription products and publishes them
     * in productDetailsMap.
     */
    fun queryProducts(
        oneTimeProducts: List<String>,
        subscriptionProducts: List<String>,
    ): Completable {
        // Nothing runs until the Completable is subscribed, and each subscription runs both
        // queries again.
        return Completable.create { completableEmitter ->
            val productList: MutableList<ProductDetails> = ArrayList()

            // Each query contributes one list through onNext; an empty id list yields an empty
            // list without calling the client.
            Observable.merge(
                    queryInAppProducts(oneTimeProducts).toObservable(),
                    querySubsProducts(subscriptionProducts).toObservable()
                )
                .doOnSubscribe { d ->
                    disposables.add(d)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(object : Observer<List<ProductDetails>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // productList is shared by both queries and filled in arrival order.
                    override fun onNext(productDetails: List<ProductDetails>) {
                        // Add new data values to our master list
                        productList.addAll(productDetails)
                    }

                    override fun onComplete() {
                        // Sau khi hoàn thành, cập nhật `Map`
                        val newProductDetailsMap = HashMap<String,ProductDetails>()
                        // A productId present in both lists keeps the entry that arrived last,
                        // since a later put overwrites an earlier one.
                        for (productDetail in productList) {
                            val productId = productDetail.productId
                            newProductDetailsMap[productId] = productDetail
                        }
                        productDetailsMap.setValue(newProductDetailsMap)
                        
                        // Lưu vào BillingCache
                        BillingCache.getInstance().putProductDetails(productList)

                        // Hoàn thành completableEmitter khi tất cả dữ liệu đã được xử lý
                        completableEmitter.onComplete()
                    }

                    // The map is rebuilt from whatever arrived before the failure, for example
                    // only the in-app list when the subscription query fails, so it can be
                    // partial.
                    override fun onError(e: Throwable) {
                        // Update the map even in case of error
                        val newProductDetailsMap = HashMap<String,ProductDetails>()
                        for (productDetail in productList) {
                            val productId = productDetail.productId
                            newProductDetailsMap[productId] = productDetail
                        }
                        productDetailsMap.setValue(newProductDetailsMap)
                        
                        // Lưu vào BillingCache
                        BillingCache.getInstance().putProductDetails(productList)

                        // Nếu có lỗi, hoàn thành completableEmitter với lỗi
                        completableEmitter.onError(e)
                    }
                })
        }
    }

    /*
    Call the Google Play Billing Library to get the latest details of the one-time products.
     */
    private fun queryInAppProducts(
        oneTimeProducts: List<String>
    ): Single<List<ProductDetails>> {

        // If empty oneTimeProducts, return empty immediately
        if (oneTimeProducts.isEmpty())
            // Returning early means no request with an empty product list is ever sent to the
            // client.
            return Single.just(emptyList())

        // Query in-app products from Google Play.
        return Single.create { emitter ->
            queryProductDetailsAsync(
                oneTimeProducts,
                ProductType.INAPP
            ) { billingResponse, productDetailResult ->
                val newQueryProductList = productDetailResult.productDetailsList
                // On OK the Single succeeds with the returned list, which may be empty; nothing is
                // emitted if the subscriber has already disposed.
                if (billingResponse.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (!emitter.isDisposed)
                        emitter.onSuccess(newQueryProductList)
                } else {

                    // tryOnError does not throw when the subscriber is already gone.
                    emitter.tryOnError(
                        Throwable("${billingResponse.responseCode}: ${billingResponse.debugMessage}")
                    )
                }
            }
        }
    }

    /*
Call the Google Play Billing Library to get the latest details of the subscriptions.
 */
    private fun querySubsProducts(
        subscriptionProducts: List<String>
    ): Single<List<ProductDetails>> {
        // Same shortcut as queryInAppProducts: an empty list makes no client call.
        if (subscriptionProducts.isEmpty())
            return Single.just(emptyList())

        // Query subscriptions from Google Play.
        return Single.create { emitter ->
            queryProductDetailsAsync(
                subscriptionProducts,
                ProductType.SUBS
            ) { billingResponse, productDetailResult ->
                val newQueryProductList = productDetailResult.productDetailsList

                if (billingResponse.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (!emitter.isDisposed)
                        emitter.onSuccess(newQueryProductList)
                } else {

                    emitter.tryOnError(
                        Throwable(
                            "${billingResponse.responseCode}: ${billingResponse.debugMessage}"
                        )
                    )
                }
            }
        }
    }

    // Every id is sent with the single productType given, so in-app and subscription ids need
    // separate calls, as queryProducts makes.
    private fun queryProductDetailsAsync(
        productIds: List<String>,
        @ProductType productType: String,
        listener: ProductDetailsResponseListener
    ) {
        // Đảm bảo rằng tất cả productIds có cùng một productType
        val productList = mutableListOf<QueryProductDetailsParams.Product>()

        // Tạo các đối tượng chi tiết cho mỗi productId với cùng productType
        for (productId in productIds) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType) // Đảm bảo tất cả các productIds có cùng productType
                    .build()
            )
        }

        // Thực hiện yêu cầu truy vấn chi tiết sản phẩm với các tham số đã chuẩn bị
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // Without a client the listener is never called, so the Singles built on this method never
        // emit.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams, listener)
    }

    // Consumes every purchase in activePurchases; each consumeAsync result is discarded, and the
    // Completable completes right after the calls are issued rather than when they finish. A null
    // activePurchases value just completes.
    fun queryPurchasesSingle(): Completable {
        return Completable.create { emitter ->
            activePurchases.value?.forEach { purchase ->
                billingClient?.consumeAsync(
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) { _, _ -> }
            }
            emitter.onComplete()
        }
    }

    // The same fire-and-forget consumption for the given list, skipping null entries.
    fun consumePurchasesCompletable(purchases: MutableList<Purchase?>): Completable {
        return Completable.create { emitter ->
            purchases.forEach { purchase ->
                if (purchase != null) {
                    billingClient?.consumeAsync(
                        ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    ) { _, _ -> }
                }
            }
            emitter.onComplete()
        }
    }

    fun queryProductDetail(
        productId: String, @ProductType productType: String
    ): Single<ProductDetails> {
        return Single.create { emitter ->
            queryProductDetailsAsync(
                listOf(productId),
                productType,
                ProductDetailsResponseListener { billingResult, productDetailsList ->
                    val newQueryProductList = productDetailsList.productDetailsList
                    // An OK response with no details still becomes an error, whose message begins
                    // with the OK code.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (newQueryProductList.isEmpty())
                            emitter.onError(
                                Throwable("${billingResult.responseCode}: ${billingResult.debugMessage}")
                            )
                        else {
                            // Only the first entry is used and cached, and the cache write happens
                            // after the subscriber has been notified.
                            emitter.onSuccess(newQueryProductList[0])

                            // Lưu từng sản phẩm riêng lẻ vào BillingCache
                            BillingCache.getInstance().putProductDetail(newQueryProductList[0])
                        }
                    } else {
                        emitter.onError(
                            Throwable("${billingResult.responseCode}: ${billingResult.debugMessage}")
                        )
                    }
                }
            )
        }
    }

    fun queryProductDetailsList(
        productIds: List<String>, @ProductType productType: String
    ): Single<List<ProductDetails>> {
        return Single.create { emitter ->
            queryProductDetailsAsync(
                productIds,
                productType,
                ProductDetailsResponseListener { billingResult, productDetailsList ->
                    val newQueryProductList = productDetailsList.productDetailsList
                    // The list may be empty, and it is cached even when the subscriber has already
                    // disposed.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (!emitter.isDisposed)
                            emitter.onSuccess(newQueryProductList)

                        // Lưu danh sách sản phẩm vào BillingCache
                        BillingCache.getInstance().putProductDetails(newQueryProductList)
                    } else {
                        if (!emitter.isDisposed)
                            emitter.onError(
                                Throwable("${billingResult.responseCode}: ${billingResult.debugMessage}")
                            )
                    }
                }
            )
        }
    }

    // Logs when the client exists but is not ready and then still calls launchBillingFlow; when
    // there is no client, neither happens.
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        if (billingClient?.isReady == false)
            Log.e(
                TAG,
                "launchBillingFlow: BillingClient is not ready"
            )
        billingClient?.launchBillingFlow(activity, params)
    }

    /**
     * Return true if subscriptions are supported for the account. Schedules a reconnection
     * when the billing service is disconnected.
     */
    fun isSubscriptionSupported2(): Boolean {
        // Null when no client exists; that null matches no case, falls to the else branch and
        // yields false.
        val billingResult = billingClient?.isFeatureSupported(
            BillingClient.FeatureType.SUBSCRIPTIONS
        )

        when (billingResult?.responseCode) {
            // A disconnected service schedules another connection attempt at the current backoff
            // delay, and this call reports false.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                scheduleRetry()
            }

            BillingClient.BillingResponseCode.OK -> {
                return true
            }
            else -> Log.w(
                TAG,
                "isSubscriptionSupported() error: \${billingResult.debugMessage}"
            )
        }
        // Every non-OK outcome ends here, including a disconnect.
        return false
    }
}
