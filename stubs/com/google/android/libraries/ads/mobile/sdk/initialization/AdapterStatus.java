// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface AdapterStatus {
    enum InitializationState { NOT_READY, READY }

    InitializationState getInitializationState();

    int getLatency();

    String getDescription();
}
