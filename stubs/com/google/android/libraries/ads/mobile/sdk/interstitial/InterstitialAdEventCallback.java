// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAdEvents;

public interface InterstitialAdEventCallback extends FullScreenAdEvents {
    default void onAppEvent(String name, String data) {
    }
}
