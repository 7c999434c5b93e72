package com.lanbenix.adsmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Callback class for handling interstitial ad loading events.
 */
class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * A new callback is made per request. It keeps the context that is later used to reload after
     * a dismissal.
     */
    final InterstitialManager manager;
    final Context context;

    InterstitialLoadCallback(InterstitialManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        manager.setFullAd(interstitialAd);
        // The content callback is attached before the preload listener runs, so an ad shown from
        // onPreloadComplete reports its events.
        manager.getFullAd().setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
        if (manager.preloadListener != null) {
            manager.preloadListener.onPreloadComplete(true);
        }
    }

    /**
     * A failure clears the ad without retrying and notifies the preload listener of the failure.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Handle the error.
        manager.setFullAd(null);
        if (manager.preloadListener != null) {
            manager.preloadListener.onPreloadComplete(false);
        }
    }
}
