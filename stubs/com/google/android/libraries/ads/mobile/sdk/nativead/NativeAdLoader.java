// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.os.Handler;
import android.os.Looper;

public final class NativeAdLoader {
    private NativeAdLoader() {
    }

    /** The load completes on the main thread with a placeholder ad. */
    public static void load(NativeAdRequest adRequest, NativeAdLoaderCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onNativeAdLoaded(new NativeAd(adRequest.getAdUnitId())));
    }
}
