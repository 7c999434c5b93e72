/*
 * Sets the content view, builds a billing manager from a subclass-supplied config and registers
 * its lifecycle in onCreate, then gives subclasses helpers that delegate to that manager. The
 * window helpers make the window edge-to-edge and install an insets listener that adjusts margins
 * and then debounces onBillingReady through a main-thread handler, which onDestroy cancels. The
 * connect and consume helpers run on the io scheduler and are observed on the main thread.
 * createContentView and createBillingConfig are both called from onCreate, so their
 * implementations cannot rely on state that is set up later.
 */
package com.lanbenix.billing.base

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.billing.BillingConfig
import com.lanbenix.billing.billing.BillingActivityLifecycle
import com.lanbenix.billing.ext.toBillingDays
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class BaseBillingActivity : AppCompatActivity() {
    /**
     * Null until onCreate; the helpers use safe calls, so before then they yield null, false or
     * "Unavailable" instead of throwing.
     */
    protected var billingManager: BillingActivityLifecycle? = null

    /**
     * Bound to the main looper, so onBillingReady runs on the UI thread.
     */
    protected val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last posted runnable so scheduleCallback and onDestroy can cancel it.
     */
    protected var pendingRunnable: Runnable? = null

    protected abstract fun createContentView(): View

    protected abstract fun createBillingConfig(): BillingConfig

    protected open fun onBillingReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())

        billingManager = BillingActivityLifecycle(this, application)
        // The config must be set before getBillingListener() so it exists when
        // registerBillingLifecycle is called.
        billingManager!!.setBillingListener(createBillingConfig())
        billingManager?.getBillingListener()?.registerBillingLifecycle()
    }

    // Debounces onBillingReady so repeated inset passes trigger it only once.
    private fun scheduleCallback() {
        // Cancelling the earlier post restarts the delay: three inset passes 30 ms apart give a
        // single onBillingReady call, 100 ms after the last pass.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        val runnable =
            Runnable {
                // The delay can outlast the activity, so the callback is skipped once it is
                // finishing or destroyed.
                if (!isFinishing && !isDestroyed) onBillingReady()
            }
        pendingRunnable = runnable
        handler.postDelayed(runnable, DELAY_MILLIS)
    }

    override fun onDestroy() {
        // Removes a pending post so onBillingReady is not queued after destruction.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    protected fun setEdgeToEdge(isLightIcon: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        if (isLightIcon) window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    protected fun applyWindowInsets(
        rootView: View,
        scrollView: View?,
        contentView: View,
    ) {
        // The orientation is read once, when this is called, and picks which listener is
        // installed.
        val isPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // In portrait, only the bottom system-bar inset is applied, as the scroll view's
                // bottom margin.
                scrollView?.let {
                    it.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bars.bottom }
                }
                // post defers the read until after layout, so scrollView.height reflects the new
                // margin; a height of 0 is skipped.
                scrollView?.post {
                    if (scrollView.height > 0) {
                        contentView.updateLayoutParams<ViewGroup.MarginLayoutParams> { height = scrollView.height }
                    }
                }
                scheduleCallback()
                // Returning CONSUMED keeps the insets from reaching child views.
                WindowInsetsCompat.CONSUMED
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // In landscape, all four insets become rootView's margins; its layout params must
                // be MarginLayoutParams or the cast inside updateLayoutParams throws.
                rootView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = bars.top
                    bottomMargin = bars.bottom
                    leftMargin = bars.left
                    rightMargin = bars.right
                }
                scheduleCallback()
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * Calls connect on the io scheduler and observes on the main thread; the observer takes no
     * action on subscribe, completion or error, and the Disposable is not kept.
     */
    protected fun subscribeBillingReady() {
        billingManager
            ?.connect()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                },
            )
    }

    protected fun disconnectBilling() {
        billingManager?.disconnect()
    }

    /**
     * These getters re-read the manager on every access, so they are null before onCreate.
     */
    protected val purchasesLiveData: LiveData<List<Purchase>>?
        get() = billingManager?.getPurchasesLiveData()

    protected val productDetailsMap get() = billingManager?.getProductDetailsLiveData()

    protected val purchaseUpdates: LiveData<List<Purchase>>?
        get() = billingManager?.getPurchasesFlow()

    protected val isConnected: Boolean
        get() = billingManager?.isBillingClientReady() ?: false

    protected fun hasActivePurchase(): Boolean {
            // Without a manager or config, no purchase is reported.
            val config = billingManager?.getBillingListener() ?: return false
            // Joins the in-app and subscription ids and asks BillingCache about each one; if both
            // lists are empty, the result is false.
            return (config.getInAppProductIds() + config.getSubscriptionProductIds()).any {
                BillingCache.getInstance().hasActivePurchase(it)
            }
    }

    protected fun queryProductDetails(
        productId: String,
        productType: String,
    ) = billingManager?.queryProductDetails(productId, productType)

    protected fun queryProductDetailsList(
        productIds: List<String>,
        productType: String,
    ) = billingManager?.queryProductDetailsList(productIds, productType)

    /**
     * In-app products use the one-time offer's formatted price; other types are priced by the
     * manager. Each missing piece gives "Unavailable".
     */
    protected fun getProductPrice(details: ProductDetails?): String =
        if (details == null) {
            "Unavailable"
        } else if (details.productType == BillingClient.ProductType.INAPP) {
            details
                .oneTimePurchaseOfferDetails
                ?.formattedPrice
                ?: "Unavailable"
        } else {
            billingManager?.getFormattedPrice(details) ?: "Unavailable"
        }

    /**
     * Reads the details from BillingCache, so an id that was never cached goes through the null
     * path of getPurchaseCode.
     */
    protected fun getPurchaseCodeById(productId: String): Int = getPurchaseCode(BillingCache.getInstance().getProductDetail(productId))

    /**
     * The manager's free-trial period is converted by toBillingDays.
     */
    protected fun getPurchaseCode(details: ProductDetails?): Int =
        details
            ?.let {
                // Null details or a null manager both end up as null.toBillingDays().
                billingManager?.getFreeTrialPeriod(it)
            }.toBillingDays()

    protected fun consumePurchases(purchases: List<Purchase>?) {
        // A null list does nothing, and the Completable is handled like the one in
        // subscribeBillingReady.
        purchases?.let {
            billingManager
                ?.consumePurchases(it)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onComplete() {
                        }

                        override fun onError(e: Throwable) {
                        }
                    },
                )
        }
    }

    protected fun purchaseProductDetails(
        details: ProductDetails?,
        listener: BillingActivityLifecycle.PurchaseListener?,
    ) {
        // details must be non-null whenever a manager exists, because !! throws before the flow
        // starts.
        billingManager?.launchPurchaseFlow(details!!, listener)
    }

    /**
     * Asks the billing client for the purchases again and answers whether one of the configured
     * products is active now.
     */
    protected fun restorePurchases(): Boolean {
        billingManager?.restorePurchases()
        // The answer reads BillingCache directly after the request is made, so it reflects what
        // the cache holds at that moment.
        return hasActivePurchase()
    }

    companion object {
        private const val TAG = "BaseBillingActivity"
        /**
         * The debounce delay that scheduleCallback uses.
         */
        const val DELAY_MILLIS: Long = 100
    }
}
