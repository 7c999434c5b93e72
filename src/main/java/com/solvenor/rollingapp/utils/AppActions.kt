/*
 * Provides extension and top-level helpers that Activities and Views call directly. They cover
 * debounced and long-click listeners; intents to a social page, the Play Store and the share
 * sheet; in-app screens and dialogs; window-inset handling; and the premium purchase flow. Besides
 * the two mutable link vars, state kept between calls lives only in closures, one per debounce
 * listener and one per applyStatusBarInset registration. A purchase starts in showPurchaseDialog,
 * where a PremiumDialog callback looks up cached ProductDetails by id. purchaseAndHideAds then
 * launches billing and, once the account reports premium, sets AppSettings.premium and hides the
 * banner.
 */
package com.solvenor.rollingapp.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.adsmodule.MyBannerView
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.ProductDetailsHolder
import com.lanbenix.billing.billing.BillingLifecycle
import com.lanbenix.billing.dialog.BillingDialog
import com.solvenor.rollingapp.AboutActivity
import com.solvenor.rollingapp.PrivacyActivity
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.dialogs.AboutAdsDialog
import com.solvenor.rollingapp.dialogs.PremiumDialog
import com.solvenor.rollingapp.dialogs.PromoDialog
import com.solvenor.rollingapp.launcher.viewutil.MessageDialogs
import com.solvenor.rollingapp.ui.BaseBillingActivity

// Shared app-wide UI actions.
var facebookUrl: String = "https://www.facebook.com/Example-Page-100000000000000"
/**
 * Both link vars are mutable top-level values read by getFacebookPageLink at call time, so
 * reassigning either one changes every later link.
 */
var facebookPageId: String = "Example-Page-100000000000000"
const val CLICK_DEBOUNCE_MS = 500L

/**
 * Ignores clicks that follow the last accepted click within [debounceMs] (default 500ms).
 */
inline fun View.setDebouncedClickListener(
    debounceMs: Long = CLICK_DEBOUNCE_MS,
    crossinline listener: (View) -> Unit,
) {
    // Captured once per call of this function, so every click on this listener shares it; ignored
    // clicks do not move it. For example, with an accept at 1000 ms, a click at 1400 is dropped
    // and one at 1501 is accepted.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // The comparison is strict, so a click exactly debounceMs after the last accepted one is
        // still ignored.
        if (now - lastClickTime > debounceMs) {
            lastClickTime = now
            listener(view)
        }
    }
}

fun Activity.openFacebookPage() {
    val facebookPageLink = getFacebookPageLink(this)
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(facebookPageLink)
    }
    // When no app can handle the link, the failure is only logged and nothing opens.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Picks the link form from the installed versionCode of the checked package. At or above the
 * threshold it wraps facebookUrl in the facewebmodal scheme; below it, it uses the page-id scheme;
 * when the package is missing, it returns the plain web URL.
 */
fun getFacebookPageLink(context: Context): String {
    val packageManager: PackageManager = context.packageManager
    return try {
        val versionCode: Int = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
        if (versionCode >= 3002850) {
            "fb://facewebmodal/f?href=$facebookUrl"
        } else {
            "fb://page/$facebookPageId"
        }
    } catch (e: PackageManager.NameNotFoundException) {
        facebookUrl
    }
}

/**
 * Opens the system share chooser with the store listing URL as plain text.
 */
fun Activity.shareApp() {
    val url = "https://play.google.com/store/apps/details?id=com.solvenor.rollingapp"
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
    }
    startActivity(sendIntent)
}

fun Activity.showInfoDialog() {
    AboutAdsDialog(this).show()
}

fun Activity.rateApp() {
    val uri = Uri.parse("market://details?id=com.solvenor.rollingapp")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    // NO_HISTORY keeps the store screen out of the back stack, while NEW_DOCUMENT together with
    // MULTIPLE_TASK opens it in a separate task.
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    )
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        // Runs only when nothing handles the market scheme, falling back to the same listing over
        // the web.
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.solvenor.rollingapp")
            )
        )
    }
}

fun Activity.openAboutScreen() {
    val intentAbout = Intent(this, AboutActivity::class.java)
    startActivity(intentAbout)
}

fun Activity.confirmExit() {
    // Returns early so that no dialog is attached to an activity that is already finishing or
    // destroyed.
    if (isFinishing || isDestroyed) {
        return
    }
    MessageDialogs.showConfirmDialog(
        this,
        getString(R.string.exit),
        getString(R.string.exit_confirm)
    ) { _, _ ->
        finish()
    }
}

fun Activity.openPrivacyScreen() {
    startActivity(Intent(this, PrivacyActivity::class.java))
}

fun Activity.showPromoDialog() {
    PromoDialog(this).show()
}

fun Activity.openDeveloperPage() {
    try {
        // The developer name from resources goes into the market search query as it is, with no
        // encoding.
        val uri = Uri.parse("market://search?q=pub:${getString(R.string.developer)}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        startActivity(intent)
    } catch (anfe: ActivityNotFoundException) {
        val title = resources.getString(R.string.developer)
        // The web fallback replaces spaces with %20 so that a multi-word developer name stays a
        // single query value.
        val uri = Uri.parse("https://play.google.com/store/apps/developer?id=${title.replace(" ", "%20")}")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}

fun View.setClickListener(block: View.OnClickListener) {
    setOnClickListener(block)
}

/**
 * Returning consume=true marks the long press as handled, so the view does not also deliver a
 * normal click on release; with false, it can.
 */
fun View.setLongClickAction(consume: Boolean = true, block: () -> Unit) {
    setOnLongClickListener {
        block()
        consume
    }
}

// region Inset helpers

/**
 * Apply system bar and display cutout insets to a view as padding on the selected sides,
 * optionally consuming the insets.
 */
fun applyInsetPadding(
    view: View,
    top: Boolean = false,
    bottom: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    consumeInsets: Boolean = false,
) {
    // The listener reapplies padding on every inset dispatch, for example after rotation or when
    // bars are shown or hidden.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
        applyWindowInsets(top, bottom, left, right, consumeInsets, v, windowInsets)
    }
}

private fun applyWindowInsets(
    top: Boolean,
    bottom: Boolean,
    left: Boolean,
    right: Boolean,
    consumeInsets: Boolean,
    v: View,
    windowInsets: WindowInsetsCompat,
): WindowInsetsCompat {
    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    val paddingTop = if (top) insets.top else 0
    val paddingBottom = if (bottom) insets.bottom else 0
    val paddingLeft = if (left) insets.left else 0
    val paddingRight = if (right) insets.right else 0
    // All four paddings are replaced, so unselected sides become 0 rather than keeping any padding
    // set earlier.
    v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    // CONSUMED stops the insets from reaching the child views; otherwise the same insets are
    // passed on unchanged.
    return if (consumeInsets) WindowInsetsCompat.CONSUMED else windowInsets
}

/**
 * Grows the given top view by the status bar inset (or adds it as top margin of the content view
 * when no view is given) and applies the horizontal insets as margins of the content view.
 */
fun applyStatusBarInset(activity: Activity, optionalTopDropdownView: View?) {
    // Captured by the listener closure, so the layout height from the first dispatch becomes the
    // base for every later dispatch.
    var originalToolbarHeight: Int? = null
    ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView.findViewById(android.R.id.content)) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

        if (optionalTopDropdownView != null) {
            val lp = optionalTopDropdownView.layoutParams
            if (originalToolbarHeight == null) {
                originalToolbarHeight = lp.height
            }
            // Adding to the saved height keeps the growth from piling up. With a base of 56 and a
            // top inset of 24, every dispatch gives 80, never 104.
            lp.height = (originalToolbarHeight ?: lp.height) + insets.top
            optionalTopDropdownView.layoutParams = lp
            optionalTopDropdownView.setPadding(
                optionalTopDropdownView.paddingLeft,
                insets.top,
                optionalTopDropdownView.paddingRight,
                optionalTopDropdownView.paddingBottom
            )
        } else {
            // With no top view, the whole content view is pushed down by the status-bar height.
            val mlp = v.layoutParams as MarginLayoutParams
            mlp.topMargin = insets.top
            v.layoutParams = mlp
        }

        // Horizontal insets always become side margins of the content view, whichever branch ran
        // above.
        val mlp = v.layoutParams as MarginLayoutParams
        mlp.leftMargin = insets.left
        mlp.rightMargin = insets.right
        v.layoutParams = mlp
        // Returns the insets unconsumed, so children still receive them.
        windowInsets
    }
}
// endregion

fun AppCompatActivity.isProDiscountAvailable(): Boolean {
    // Requires the runtime flag, ads not disabled, and loaded details containing the discount
    // product, and the activity must still be alive.
    return (RuntimeFlags.instance.enabled && !AdUnitIds.ADS_DISABLED) &&
            (ProductDetailsHolder.productDetails.isNotEmpty()) &&
            ProductDetailsHolder.productDetails.containsKey("pro_yearly_discount_2") &&
            !isFinishing && !isDestroyed
}

fun Activity.showImageNotFoundDialog() {
    if (!isFinishing && !isDestroyed) {
        // Reads the intent this activity was started with and shows the dialog only when that
        // intent carries the image-name extra.
        intent.let { onCreateIntent ->
            if (onCreateIntent.hasExtra("show_image_not_found_dialog")) {
                onCreateIntent.getStringExtra("show_image_not_found_dialog").let { imageName ->
                    AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setMessage("$imageName ${resources.getString(R.string.photo_removed_dialog)}")
                        .setPositiveButton(R.string.ok) { _, _ -> }.create().show()
                }
            }
        }
    }
}

fun AppCompatActivity.showProDiscountDialog(
    purchaseCallback: () -> Unit, dismissCallback: () -> Unit,
    returnDialog: (BillingDialog) -> Unit = {}
) {
    // When the discount is unavailable, nothing is shown and none of the three callbacks runs.
    if (isProDiscountAvailable()) {
        val productDialog = BillingDialog(
            activity = this,
            productId = "pro_yearly_discount_2",
            purchaseButtonPressed = purchaseCallback,
            cancelPressed = dismissCallback
        )
        productDialog.show()
        // Hands back the dialog only after show(), so the caller receives one that is already
        // visible.
        returnDialog(productDialog)
    }
}

fun BaseBillingActivity.showPurchaseDialog() {
    val dialog: PremiumDialog = PremiumDialog(this)
    // Each button maps to one product id in BillingCache; a lookup that returns null makes
    // purchaseAndHideAds do nothing.
    dialog.setCallback(object : PremiumDialog.Callback {
        override fun onOneTimeClick() {
            val productDetails: ProductDetails? =
                BillingCache.getInstance().getProductDetail("one_time")
            purchaseAndHideAds(productDetails)
        }

        override fun onYearlyClick() {
            val productDetails: ProductDetails? =
                BillingCache.getInstance().getProductDetail("premium_yearly")
            purchaseAndHideAds(productDetails)
        }

        override fun onMonthlyClick() {
            val productDetails: ProductDetails? =
                BillingCache.getInstance().getProductDetail("premium_monthly")
            purchaseAndHideAds(productDetails)
        }
    })
    // Any exception from show() is logged and swallowed, so no dialog appears and the caller is
    // not told.
    try {
        dialog.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun BaseBillingActivity.purchaseAndHideAds(productDetails: ProductDetails?) {
    if (productDetails != null) {
        launchPurchase(productDetails,
            object : BillingLifecycle.PurchaseListener {
                override fun onPurchasesUpdated(
                    billingResult: BillingResult,
                    purchases: List<Purchase>?
                ) {
                    // Checks the premium state itself rather than billingResult or purchases, then
                    // records it and hides the banner if this layout has an ln_ads view.
                    if (BaseBillingActivity.isPremium()) {
                        AppSettings.premium = true
                        val bannerView = findViewById<MyBannerView?>(R.id.ln_ads)
                        bannerView?.visibility = View.GONE
                    }
                }

                override fun onPurchaseCanceled() {
                }
            })
    }
}
