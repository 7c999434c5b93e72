// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAdEvents;

public interface RewardedAdEventCallback extends FullScreenAdEvents {
    default void onAdMetadataChanged() {
    }
}
