/*
 * Activity and View extensions shared by screens, covering debounced and long-click listeners,
 * links to share, store, developer and social pages, window inset handling, and premium purchase
 * entry points. Purchases run from showPurchaseOptions, which looks up cached product details by
 * id, to purchaseProduct, which launches the billing flow and, on a purchased result, stores
 * premium state and hides the banner. Both inset helpers install listeners, so they act on every
 * later inset dispatch, not just once.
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
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.adsmodule.MyBannerView
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.ProductDetailsStore
import com.lanbenix.billing.billing.BillingActivityLifecycle
import com.lanbenix.billing.dialog.DiscountDialog
import com.solvenor.rollingapp.AboutActivity
import com.solvenor.rollingapp.PrivacyActivity
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.dialogs.AboutAdsDialog
import com.solvenor.rollingapp.dialogs.GoPremiumDialog
import com.solvenor.rollingapp.dialogs.ThankYouDialog
import com.solvenor.rollingapp.launcher.viewutil.ItemLauncher
import com.solvenor.rollingapp.ui.BaseBillingActivity

var facebookUrl = "https://www.facebook.com/Example-Page-1000000000000000"

var facebookPageName = "Example-Page-1000000000000000"

const val clickIntervalMs = 500L

/**
 * Wraps the lambda so that any click within interval milliseconds of the last accepted click is
 * dropped.
 */
inline fun View.setDebouncedClickListener(
    interval: Long = clickIntervalMs,
    crossinline listener: (View) -> Unit
) {
    setOnClickListener(DebouncedClickListener(interval) { view ->
        listener.invoke(view)
    })
}
class DebouncedClickListener(
    private val interval: Long,
    private val listener: (View) -> Unit
) : View.OnClickListener {

    /**
     * Starts at 0, and elapsedRealtime counts from boot, so the first click is normally accepted.
     */
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // The comparison is strict. With interval 500 and an accepted click at 1000, a click at
        // 1500 is dropped and one at 1501 runs. Dropped clicks do not move lastClickTime, so the
        // window is always measured from the last accepted click.
        if (now - lastClickTime > interval) {
            lastClickTime = now
            listener.invoke(view)
        }
    }
}

fun Activity.shareApp() {
    // Shares a plain-text store link built from this app's package name through an ACTION_SEND
    // intent, without a chooser.
    val myApp = "https://play.google.com/store/apps/details?id=" + packageName
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, myApp)
    startActivity(intent)
}




fun Activity.openAbout() {
    startActivity(Intent(this, AboutActivity::class.java))
}

fun Activity.openPrivacy() {
    startActivity(Intent(this, PrivacyActivity::class.java))
}

/**
 * When the package com.facebook.katana is installed, returns one of two app link forms chosen by
 * its version code. Otherwise it falls back to the web URL when the package is not found.
 */
fun getFacebookLink(context: Context): String? {
    return try {
        val packageManager = context.packageManager
        val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
        if (versionCode >= 3002850) { //newer versions of fb app
            "fb://facewebmodal/f?href=$facebookUrl"
        } else { //older versions of fb app
            "fb://page/$facebookPageName"
        }
    } catch (nfe: PackageManager.NameNotFoundException) {
        facebookUrl //normal web url
    }
}

fun Activity.openFacebookPage() {
    val url = getFacebookLink(this)
    val facebookIntent = Intent(Intent.ACTION_VIEW)
    val facebookUri = Uri.parse(url)
    facebookIntent.data = facebookUri
    // When no activity handles the link, the exception is printed and nothing else happens.
    try {
        startActivity(facebookIntent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.openStoreListing() {
    val uri: Uri = Uri.parse("market://details?id=$packageName")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    // NO_HISTORY keeps the store screen out of the back stack, and MULTIPLE_TASK with NEW_DOCUMENT
    // opens it as a separate task.
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        // Without a store app, the same listing opens as a web URL instead.
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
        )
    }
}

fun Activity.openDeveloperPage() {
    // The developer name from resources goes into the store search query unencoded.
    val uri: Uri = Uri.parse("market://search?q=pub:${getString(R.string.developer)}")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        // Only the web fallback replaces spaces with %20, so a name "A B" becomes id=A%20B.
        val dataDeveloper = resources.getString(R.string.developer).replace(" ", "%20")
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=$dataDeveloper"))
        )
    }
}

inline fun View.setClickListener(block: View.OnClickListener) {
    this.setOnClickListener(block)
}

inline fun View.setLongClickListener(
    consume: Boolean = true,
    noinline block: () -> Unit
) {
    this.setOnLongClickListener(LongClickListener(block, consume))
}
/**
 * Marked PublishedApi because the public inline setLongClickListener constructs it.
 */
@PublishedApi
internal class LongClickListener(
    val block: () -> Unit,
    val consume: Boolean
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        block.invoke()
        // Returning consume tells the view whether the long press was handled. With false, the
        // view can still deliver a normal click when the press ends.
        return consume
    }
}


fun Activity.showImageNotFoundDialog() {
    // A closing or destroyed activity is skipped, since it cannot show a dialog.
    if (isFinishing || isDestroyed) return

    // The extra carries the file path, and without it no dialog is shown.
    if (intent.hasExtra("show_image_not_found_dialog")) {
        val filePath =
            intent.getStringExtra("show_image_not_found_dialog")
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage("$filePath ${resources.getString(R.string.photo_removed_dialog)}")
            .setPositiveButton(R.string.ok) { _, _ -> }
            .create()
            .show()
    }
}





/**
 * Áp dụng padding vùng an toàn cho View.
 * @param top áp dụng systemBars.top vào paddingTop
 * @param bottom áp dụng systemBars.bottom vào paddingBottom
 * @param left áp dụng systemBars.left vào paddingLeft
 * @param right áp dụng systemBars.right vào paddingRight
 * @param consume có tiêu thụ insets hay trả về insets cho con xử lý
 */
fun applyInsetPadding(
    view: View,
    top: Boolean = false,
    bottom: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    consume: Boolean = false
) {
    // Insets combine system bars and display cutout. Sides not requested are set to 0, replacing
    // any padding the view already had.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )
        v.setPadding(
            if (left) bars.left else 0,
            if (top) bars.top else 0,
            if (right) bars.right else 0,
            if (bottom) bars.bottom else 0
        )
        // Returning CONSUMED stops child views from receiving these insets, while returning insets
        // passes them on.
        if (consume) WindowInsetsCompat.CONSUMED else insets
    }
}

fun applyTopInset(activity: Activity, toolbar: View?) {
    val rootView = activity.window.decorView.findViewById<View>(android.R.id.content)
    // Captured by the listener, so the toolbar's original height is read only on the first
    // dispatch. Example: 56 plus a top inset of 24 gives 80, and a second dispatch with 24 still
    // gives 80 instead of 104.
    var initialHeight: Int? = null
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, windowInsets ->
        val sysBars = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )
        if (toolbar != null) {
            val layoutParams = toolbar.layoutParams
            // set initial height if needed
            if (initialHeight == null) initialHeight = layoutParams.height
            layoutParams.height = (initialHeight ?: layoutParams.height) + sysBars.top
            toolbar.layoutParams = layoutParams
            toolbar.setPadding(
                toolbar.paddingLeft,
                sysBars.top,
                toolbar.paddingRight,
                toolbar.paddingBottom
            )
        } else {
            // Without a toolbar, the content view is pushed down by a top margin, and its layout
            // params must be MarginLayoutParams for this cast.
            val myLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            myLayoutParams.topMargin = sysBars.top
            v.layoutParams = myLayoutParams
        }
        // Left and right margins apply in both branches, and the insets are returned unconsumed so
        // children still get them.
        val myLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        myLayoutParams.leftMargin = sysBars.left
        myLayoutParams.rightMargin = sysBars.right
        v.layoutParams = myLayoutParams
        windowInsets
    }
}


fun AppCompatActivity.shouldShowYearlyDiscount(): Boolean {
    // The conditions short-circuit in order. The cached product details must include
    // "pro_yearly_discount" and the activity must be alive.
    return RuntimeFlags.getInstance().enabled
            && !AdUnitIds.adsDisabled
            && !ProductDetailsStore.productDetails.isEmpty()
            && ProductDetailsStore.productDetails.containsKey("pro_yearly_discount")
            && !isFinishing
            && !isDestroyed
}

fun AppCompatActivity.showYearlyDiscountDialog(
    purchaseCallback: () -> Unit,
    dismissCallback: () -> Unit,
    returnDialog: (DiscountDialog) -> Unit = { },
) {
    // When the activity is not eligible, no dialog is created and neither callback runs.
    if (shouldShowYearlyDiscount()) {
        val dialog = DiscountDialog(
            this,
            "pro_yearly_discount",
            false,
            purchaseCallback,
            dismissCallback,
        )
        dialog.show()
        // Hands the already shown dialog to the caller, for example so it can be dismissed later.
        returnDialog.invoke(dialog)
    }

}


fun BaseBillingActivity.showPurchaseOptions() {
    val dialog = GoPremiumDialog(this)
    dialog.setListener(object : GoPremiumDialog.GoPremiumListener {
        override fun onYearlyClick() {
            // A product id missing from the cache yields null, which purchaseProduct ignores
            // without launching anything.
            val pd = BillingCache.getInstance().getProductDetail("premium_yearly")
            purchaseProduct(pd)
        }

        override fun onMonthlyClick() {
            val pd = BillingCache.getInstance().getProductDetail("premium_monthly")
            purchaseProduct(pd)
        }

        override fun onOneTimeClick() {
            val pd = BillingCache.getInstance().getProductDetail("one_time")
            purchaseProduct(pd)
        }

    })
    // Any exception from show is printed and swallowed.
    try {
        dialog.show()
    } catch (ignore: Exception) {
        ignore.printStackTrace()
    }
}

fun BaseBillingActivity.purchaseProduct(productDetails: ProductDetails?) {
    productDetails?.let {
        launchPurchaseFlow(it, object :
            BillingActivityLifecycle.PurchaseListener {
            override fun onPurchaseResult(
                billingResult: BillingResult,
                purchases: List<Purchase>?
            ) {
                // Premium is granted only when billing is supported, the response is OK and at
                // least one purchase is PURCHASED. Pending purchases or a null list leave the
                // state unchanged.
                if (BaseBillingActivity.isBillingSupported()
                    && billingResult.responseCode == BillingClient.BillingResponseCode.OK
                    && purchases?.any { it?.purchaseState == Purchase.PurchaseState.PURCHASED } == true
                ) {
                    AppSettings.setPremium(true)
                    // The banner is looked up in the current activity's layout and hidden only if
                    // present.
                    findViewById<MyBannerView>(R.id.ln_ads)?.visibility = View.GONE
                }
            }

            override fun onPurchaseFinished() {

            }
        })
    }
}

fun Activity.showNoticeDialog() {
    AboutAdsDialog(this).show()
}

fun Activity.confirmExit() {
    if (isFinishing || isDestroyed) return

    ItemLauncher.showConfirmDialog(
        this,
        getString(R.string.exit),
        getString(R.string.exit_confirm)
    ) { _, _ ->
        this@confirmExit.finish()
    }
}

fun Activity.showFeedbackDialog() {
    ThankYouDialog(this).show()
}
