// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<T> {
    default void onAdLoaded(T ad) {
    }

    default void onAdFailedToLoad(LoadAdError adError) {
    }
}
