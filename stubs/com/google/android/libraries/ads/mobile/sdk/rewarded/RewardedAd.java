// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.PlaceholderFullScreenAd;

/** A placeholder full-screen ad: show() reports it shown, earns its reward, then reports it dismissed. */
public final class RewardedAd extends PlaceholderFullScreenAd<RewardedAdEventCallback> {
    public RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        reportShownThenDismissed();
        listener.onUserEarnedReward(new RewardItem(1, "reward"));
    }
}
