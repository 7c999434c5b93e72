// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadBuffers;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration;

/** Preloads placeholder ads on the shared stand-in buffers; see {@link PreloadBuffers}. */
public final class RewardedAdPreloader {
    private static final PreloadBuffers<RewardedAd> ads = new PreloadBuffers<>(RewardedAd::new);

    private RewardedAdPreloader() {
    }

    /** Returns false when the preload id was already started. */
    public static boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallback callback) {
        return ads.start(preloadId, configuration, callback);
    }

    public static boolean isAdAvailable(String preloadId) {
        return ads.isAdAvailable(preloadId);
    }

    public static RewardedAd pollAd(String preloadId) {
        return ads.pollAd(preloadId);
    }

    public static boolean destroy(String preloadId) {
        return ads.destroy(preloadId);
    }
}
