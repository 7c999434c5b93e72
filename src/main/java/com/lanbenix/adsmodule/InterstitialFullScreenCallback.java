package com.lanbenix.adsmodule;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * FullScreenContentCallback for handling full-screen ad lifecycle events.
 */
class InterstitialFullScreenCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    InterstitialFullScreenCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        // Set the ad reference to null so you don't show the ad a second time.
        loadCallback.manager.setAdShowing(false);
        // While the listener runs, fullAd still holds the dismissed ad and lastShownTime has its
        // previous value.
        if (loadCallback.manager.getCloseListener() != null) {
            loadCallback.manager.getCloseListener().onAdClosed();
        }
        loadCallback.manager.setFullAd(null);
        // The reload uses the context given when the ad was loaded.
        loadCallback.manager.preloadFullAd(loadCallback.context);
        // The gap is measured from dismissal, not from when the ad appeared.
        loadCallback.manager.setLastShownTimeMillis(System.currentTimeMillis());
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Called when ad fails to show.
        Log.e(loadCallback.manager.getTag(), "Admob1 failed to show fullscreen content." + adError);
        // A failed show neither reloads nor updates lastShownTime; the next showInterstitial call
        // starts a load.
        loadCallback.manager.setAdShowing(false);
        loadCallback.manager.setFullAd(null);
        if (loadCallback.manager.getCloseListener() != null) {
            loadCallback.manager.getCloseListener().onAdClosed();
        }
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        loadCallback.manager.setAdShowing(true);
    }
}
