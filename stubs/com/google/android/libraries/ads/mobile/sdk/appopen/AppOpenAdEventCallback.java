// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.appopen;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAdEvents;

public interface AppOpenAdEventCallback extends FullScreenAdEvents {
}
