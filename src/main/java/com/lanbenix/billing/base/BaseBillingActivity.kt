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
import com.lanbenix.billing.billing.BillingLifecycle
import com.lanbenix.billing.ext.toPurchaseCode
import com.lanbenix.billing.model.Product
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class BaseBillingActivity : AppCompatActivity() {
    protected var billingManager: BillingLifecycle? = null

    /**
     * The handler is bound to the main looper, so onBillingReady always runs on the UI thread.
     */
    protected val handler = Handler(Looper.getMainLooper())
    protected var pendingRunnable: Runnable? = null

    protected abstract fun createContentView(): View

    protected abstract fun createBillingConfig(): BillingConfig

    protected open fun onBillingReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())

        billingManager = BillingLifecycle(this, application)
        // initialize must run before getConfig() so the config exists when startConnection is
        // called.
        billingManager!!.initialize(createBillingConfig())
        billingManager?.getConfig()?.startConnection()
    }

    // Debounces onBillingReady so repeated inset passes trigger it only once.
    private fun scheduleCallback() {
        // Each inset pass cancels the previous runnable and restarts the 100 ms wait. For example,
        // three passes 30 ms apart give one onBillingReady call, 100 ms after the last pass.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        val runnable =
            Runnable {
                // The activity may start finishing during the delay, so onBillingReady runs only
                // while it is still alive.
                if (!isFinishing && !isDestroyed) onBillingReady()
            }
        pendingRunnable = runnable
        handler.postDelayed(runnable, DELAY_MILLIS)
    }

    override fun onDestroy() {
        // Drop any pending callback so the main-looper handler no longer runs or references this
        // activity after destroy.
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
        val isPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // In portrait only the scroll view gets a bottom margin. In landscape the root view gets
        // margins on all four sides.
        if (isPortrait) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                scrollView?.let {
                    it.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bars.bottom }
                }
                // Posting defers the read until after layout, so scrollView.height already
                // reflects the new bottom margin. A height of 0 means it is not laid out yet and
                // is skipped, so contentView is never set to zero height.
                scrollView?.post {
                    if (scrollView.height > 0) {
                        contentView.updateLayoutParams<ViewGroup.MarginLayoutParams> { height = scrollView.height }
                    }
                }
                scheduleCallback()
                // Consuming the insets stops them from reaching child views, so children don't pad
                // for the system bars a second time.
                WindowInsetsCompat.CONSUMED
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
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

    protected fun subscribeBillingReady() {
        billingManager
            ?.connectBilling()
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

    protected val purchasesLiveData: LiveData<List<Purchase>>?
        get() = billingManager?.purchasesLiveData()

    protected val productDetailsMap get() = billingManager?.productDetailsMap()

    protected val purchaseUpdates: LiveData<List<Purchase>>?
        get() = billingManager?.purchaseUpdates()

    protected val isConnected: Boolean
        get() = billingManager?.isConnected ?: false

    protected val hasActivePurchase: Boolean
        get() {
            // Without a manager there is no config, so this reports false. Otherwise it is true if
            // any in-app or subscription id is cached as active.
            val config = billingManager?.getConfig() ?: return false
            return (config.getInAppIds() + config.getSubIds()).any {
                BillingCache.getInstance().hasActivePurchase(it)
            }
        }

    protected val isQueryInProgress: Boolean
        get() = billingManager?.isQueryInProgress ?: false

    protected fun queryProductDetails(
        productId: String,
        productType: String,
    ) = billingManager?.queryProductDetails(productId, productType)

    protected fun queryProductDetailsList(
        productIds: List<String>,
        productType: String,
    ) = billingManager?.queryProductDetailsList(productIds, productType)

    /**
     * Returns "Unavailable" for null details, for INAPP products without a one-time offer, and
     * when formatting yields null.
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
            // Non-INAPP products are priced through billingManager.formatPrice.
            billingManager?.formatPrice(details) ?: "Unavailable"
        }

    protected fun getPurchaseCodeById(productId: String): Int = getPurchaseCode(BillingCache.getInstance().getProductDetail(productId))

    protected fun getPurchaseCode(details: ProductDetails?): Int =
        toPurchaseCode(
            details?.let {
                // Null details or a null manager both end up as toPurchaseCode(null).
                billingManager?.getProductCode(it)
            },
        )

    protected fun consumePurchases(purchases: List<Purchase>?) {
        // A null list is ignored, but an empty list is still passed on.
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

    protected fun purchaseWithOffer(
        item: ProductDetails?,
        offerToken: String?,
        listener: BillingLifecycle.PurchaseListener?,
    ) {
        item?.let {
            billingManager?.purchaseWithOffer(it, offerToken, listener)
        }
    }

    protected fun purchaseProductDetails(
        details: ProductDetails?,
        listener: BillingLifecycle.PurchaseListener?,
    ) {
        billingManager?.purchase(details!!, listener)
    }

    protected fun purchaseItem(
        product: Product?,
        listener: BillingLifecycle.PurchaseListener?,
    ) {
        product?.let {
            billingManager?.purchaseWithOffer(it.productDetails, it.offerToken, listener)
        }
    }

    companion object {
        private const val TAG = "BaseBillingActivity"
        const val DELAY_MILLIS: Long = 100
    }
}
