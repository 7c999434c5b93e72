package app.billing;

import annotations.NonNull;

import java.util.List;

import kotlin.collections.f0_2;

/**
 * Each getter returns the same static list on every call, so all callers share one instance.
 */
public final class PremiumSkus {

    @NonNull
    private static final List<String> oneTimeSkus = f0_2.k("one_time");
    @NonNull
    private static final List<String> subscriptionSkus = f0_2.O(new String[]{"premium_weekly", "premium_weekly_9", "premium_monthly", "premium_yearly", "premium_yearly_39", "pro_yearly_discount"});

    @NonNull
    public static final List<String> getOneTimeSkus() {
        return oneTimeSkus;
    }

    @NonNull
    public static final List<String> getSubscriptionSkus() {
        return subscriptionSkus;
    }
}
