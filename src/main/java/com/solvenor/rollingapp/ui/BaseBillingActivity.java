package com.solvenor.rollingapp.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import com.lanbenix.billing.BillingCache;
import com.lanbenix.billing.billing.BillingActivityLifecycle;
import com.lanbenix.billing.billing.BillingConfig;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Single;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import android.annotation.SuppressLint;

/**
 * Subclasses supply the content view and onBillingReady. The billing helper is created in onCreate
 * and tied to this activity's lifecycle.
 */
public abstract class BaseBillingActivity extends BaseActivity implements BillingConfig {

    /**
     * Null until onCreate, and every billing method below dereferences it.
     */
    BillingActivityLifecycle billingHelper;
    public static final String PRODUCT_ONE_TIME = "one_time";
    public static final String PRODUCT_PREMIUM_MONTHLY = "premium_monthly";
    public static final String PRODUCT_PREMIUM_WEEKLY = "premium_weekly";
    public static final String PRODUCT_PREMIUM_WEEKLY_9 = "premium_weekly_9";
    public static final String PRODUCT_PREMIUM_YEARLY = "premium_yearly";
    public static final String PRODUCT_PRO_YEARLY_DISCOUNT = "pro_yearly_discount";
    public static final String PRODUCT_PREMIUM_YEARLY_39 = "premium_yearly_39";

    @NonNull
    @Override
    public List<String> getSubscriptionProductIds() {
        // Subscription product IDs. The one-time product is listed separately in
        // getInAppProductIds.
        return Arrays.asList(
                PRODUCT_PREMIUM_MONTHLY,
                PRODUCT_PREMIUM_WEEKLY,
                PRODUCT_PREMIUM_WEEKLY_9,
                PRODUCT_PRO_YEARLY_DISCOUNT,
                PRODUCT_PREMIUM_YEARLY_39,
                PRODUCT_PREMIUM_YEARLY
        );
    }

    @Override
    public void onPurchaseError(int skuType, @NonNull String productId) {

    }

    @Override
    public void onBillingDisconnected() {

    }

    @Override
    public void registerBillingLifecycle() {
        // Must run after billingHelper is assigned, because the helper is added as a lifecycle
        // observer.
        getLifecycle().addObserver(billingHelper);
    }

    @Override
    public void onBillingUnavailable() {

    }

    @Override
    public abstract void onBillingReady();

    @NonNull
    @Override
    public List<String> getInAppProductIds() {
        return Collections.singletonList(PRODUCT_ONE_TIME);
    }

    @Override
    public void onPurchaseHistoryLoaded(@NonNull List<? extends Purchase> history) {

    }


    /**
     * abstract method
     * @return view
     */
    protected abstract View createContentView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before billing setup. A null return skips setContentView.
        View contentView = createContentView();
        if (contentView != null) {
            setContentView(contentView);
        }
        // The helper receives this activity as its BillingConfig and listener.
        billingHelper = new BillingActivityLifecycle(this, getApplication());
        billingHelper.setBillingListener(this);
        registerBillingLifecycle();
    }

    /** True once a purchase made the user premium (PremiumState writes the flag AppSettings reads). */
    public static boolean isPurchased() {
        return com.solvenor.rollingapp.utils.AppSettings.isPremium();
    }

    public static boolean isBillingSupported() {
        return true;
    }

    /**
     * Consume all products
     *
     */
    @SuppressLint("AutoDispose")
    protected void consumeAllProducts() {
        // Connects on the io scheduler and shows the progress and result toasts on the main
        // thread.
        billingHelper
                .connect()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        Toast.makeText(BaseBillingActivity.this, "Consume all product Complete.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(BaseBillingActivity.this, "Consume Error Occur", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                        Toast.makeText(BaseBillingActivity.this, "Consuming...", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns a string describing the formatted price of the given product details.
     *
     *
     * @param productDetails  ProductDetails object
     * @return formatted price
     */
    protected String getFormattedPrice(ProductDetails productDetails) {
        // Only one-time products carry one-time offer details. A subscription or null details give
        // "Unavailable".
        if (productDetails != null && productDetails.getOneTimePurchaseOfferDetails() != null) {
            return productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        return "Unavailable";
    }

    /**
     * Returns a string describing the formatted price of the given product details.
     *
     *
     * @param productDetails  ProductDetails object
     * @return price
     */
    protected String getBillingPrice(ProductDetails productDetails) {
        // Null is handled here. Non-null details are formatted by the helper.
        if (productDetails == null) {
            return "Unavailable";
        }
        return billingHelper.getPrice(productDetails);
    }

    protected LiveData<List<Purchase>> observePurchases() {
        return billingHelper.observePurchases();
    }

    /**
     * This method queries the product details for the given product ID and product type.
     *
     *
     * @param productId the ID of the product to query.
     * @param skuType the type of the product to query.
     * @return a Single object that emits the ProductDetails object for the given product ID.
     */
    protected Single<ProductDetails> queryProductDetails(String productId,
                                                               String skuType) {
        return billingHelper.queryProductDetails(productId, skuType);
    }

    /**
     * This method queries the product details for the given product IDs and product type.
     *
     *
     * @param productIds the IDs of the products to query.
     * @param skuType the type of the products to query.
     * @return a Single object that emits the ProductDetails list for the given product IDs.
     */
    protected Single<List<ProductDetails>> queryProductDetailsList(List<String> productIds,
                                                                         String skuType) {
        return billingHelper.queryProductDetailsList(productIds, skuType);
    }

    /**
     * This method returns a LiveData of the product details map from the BillingActivityLifecycle helper class.
     *
     * @return a LiveData of the product details map.
     */
    protected LiveData<Map<String, ProductDetails>> observeProductDetailsMap() {
        return billingHelper.observeProductDetailsMap();
    }

    protected LiveData<List<Purchase>> observeActivePurchases() {
        return billingHelper.observeActivePurchases();
    }

    protected boolean isSubscriptionActive() {
        return billingHelper.isSubscriptionActive();
    }



    protected boolean isPremiumPurchased() {
        return billingHelper.isPremiumPurchased();
    }

    public void launchPurchaseFlow(ProductDetails productDetails,
                                   BillingActivityLifecycle.PurchaseListener purchaseListener) {
        billingHelper.launchPurchaseFlow(productDetails, purchaseListener);
    }

    protected void restorePurchases() {
        billingHelper.restorePurchases();
    }


    /**
     * Returns the number of free trial days for the given product details.
     *
     *
     * @param productDetails the product details containing the free trial period for the subscription product
     * @return the number of free trial days
     */
    protected int getFreeTrialDays(ProductDetails productDetails) {
        // Returns 0 for null details or an empty period. The period is an ISO-8601 string: "P7D"
        // gives 7 and "P1W" gives 7 because weeks become days. "P1M" gives 0 because months are a
        // separate field from days.
        int freeTrialDays = 0;
        if (productDetails != null) {
            String freeTrialPeriod = billingHelper.getFreeTrialPeriod(productDetails);
            new StringBuilder().append("getFreeTrialDays: ").append(freeTrialPeriod);
            if (!TextUtils.isEmpty(freeTrialPeriod)) {
                // java.time is available only from API 26. Below that, the ThreeTen backport
                // parses the same format.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    freeTrialDays = java.time.Period.parse(freeTrialPeriod).getDays();
                } else {
                    freeTrialDays = org.threeten.bp.Period.parse(freeTrialPeriod).getDays();
                }
            }
        }
        return freeTrialDays;
    }

    /**
     * Returns the number of free trial days for the given product ID.
     *
     *
     * @param productId the ID of the subscription product
     * @return the number of free trial days
     */
    protected int getFreeTrialDaysById(String productId) {
        // Reads from the BillingCache singleton. If it returns null, the result is 0.
        return getFreeTrialDays(BillingCache
                .getInstance()
                .getProductDetail(productId));
    }
}
