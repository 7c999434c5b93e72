/*
 * Holds two fixed lists of store product identifiers, one for one-time purchases and one for
 * subscriptions; each is built once when the class loads, and both getters return that same stored
 * list on every call.
 */
package app.billing;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PremiumSkus {

    @NonNull
    private static final List<String> oneTimeSkus = CollectionsKt.listOf("one_time");
    @NonNull
    private static final List<String> subscriptionSkus = CollectionsKt.listOf(new String[]{"premium_weekly", "premium_weekly_9", "premium_monthly", "premium_yearly", "premium_yearly_39", "pro_yearly_discount"});

    @NonNull
    public static final List<String> getOneTimeSkus() {
        return oneTimeSkus;
    }

    @NonNull
    public static final List<String> getSubscriptionSkus() {
        return subscriptionSkus;
    }
}
