package com.lanbenix.billing.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * What a billing screen hands to BillingActivityLifecycle: the product ids to query and the
 * callbacks of the billing client's outcomes. Only the ids are required; every callback does
 * nothing unless the screen overrides it.
 */
public interface BillingConfig {

    @NonNull
    List<String> getInAppProductIds();

    @NonNull
    List<String> getSubscriptionProductIds();

    /** Ties the billing helper to the screen's lifecycle, which creates and connects the client. */
    default void registerBillingLifecycle() {
    }

    /** Setup finished and the configured products were queried. */
    default void onBillingReady() {
    }

    /** Setup, or the product query after it, failed with this code and message. */
    default void onBillingError(int code, @NonNull String message) {
    }

    default void onBillingUnavailable() {
    }

    default void onBillingDisconnected() {
    }

    /** The active purchases changed. */
    default void onPurchasesUpdated(@NonNull List<Purchase> purchases) {
    }

    default void onPurchaseHistoryLoaded(@NonNull List<? extends Purchase> history) {
    }

    default void onPurchaseError(int skuType, @NonNull String productId) {
    }
}
