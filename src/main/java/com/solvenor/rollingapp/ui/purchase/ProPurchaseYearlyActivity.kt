/*
 * Supplies its billing base class with product ids and feature rows for a yearly subscription
 * screen, and reacts to billing callbacks. Success is judged by restorePurchases() rather than by
 * the callback's result or purchase list. When it reports ownership, the screen marks the app
 * premium, disables ads and closes. A billing error shows a blocking dialog that leaves through
 * back navigation.
 */
package com.solvenor.rollingapp.ui.purchase

import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.billing.ui.ProFeatureItem
import com.lanbenix.billing.ui.YearlyPurchaseActivity
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.launcher.util.DrawerAnimations
import premium.PremiumState
import app.billing.PremiumSkus

class ProPurchaseYearlyActivity : YearlyPurchaseActivity() {
    override fun getSubscriptionProductIds(): List<String> {
        return PremiumSkus.getSubscriptionSkus()
    }

    override fun getInAppProductIds(): List<String> {
        return PremiumSkus.getOneTimeSkus()
    }

    override fun getWeeklyProductId(): String {
        return "premium_weekly_9"
    }

    override fun getYearlyProductId(): String {
        return "premium_yearly_39"
    }

    override fun getFeatureItems(): List<ProFeatureItem> {
        return mutableListOf(
            ProFeatureItem(0, 0, false),
            ProFeatureItem(R.drawable.ic_compare_1, R.string.text_compare_1, true),
            ProFeatureItem(R.drawable.ic_compare_2, R.string.text_compare_2, true),
            ProFeatureItem(R.drawable.ic_compare_3, R.string.text_compare_3, false),
            ProFeatureItem(R.drawable.ic_compare_5, R.string.text_compare_5, false),
            ProFeatureItem(R.drawable.ic_compare_6, R.string.text_compare_6, false),
        )
    }

    override fun isFeatureCompareEnabled(): Boolean {
        return true
    }


    /**
     * Both arguments are ignored, and if restorePurchases() returns false nothing happens and the
     * screen stays open. On true, the ad flag and stored premium state are set before RESULT_OK
     * goes back to the caller.
     */
    override fun onPurchaseUpdated(billingResult: BillingResult, list: List<Purchase?>?) {
        if (restorePurchases()) {
            AdUnitIds.adsDisabled = true
            PremiumState.setPurchased(this, true)
            setResult(RESULT_OK)
            finish()
            DrawerAnimations.showMessage(
                this,
                R.string.you_have_successfully_purchased_the_subscription
            )
        }
    }

    override fun onBillingError(errorCode: Int, message: String) {
        showPurchaseErrorDialog()
    }


    private fun showPurchaseErrorDialog() {
        // The dialog is not cancelable, so its OK button, which runs back navigation, is the only
        // way out.
        AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            .setCancelable(false)
            .setTitle(R.string.purchase_error)
            .setMessage(R.string.purchase_error_note)
            .setPositiveButton(android.R.string.ok) { di, id ->
                onBackPressedDispatcher.onBackPressed()

            }
            .create()
            .show()
    }

    /**
     * A purchase already owned when billing connects closes the screen without setting a result or
     * premium state here.
     */
    override fun onBillingSetupFinished() {
        if (restorePurchases()) {
            finish()
        }
    }
}
