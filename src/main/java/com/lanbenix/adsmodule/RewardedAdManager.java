/*
 * Holds at most one loaded rewarded ad in a lazily created singleton and shows it on request.
 * loadRewardedAd asks the SDK for an ad and, on success, stores it with a full-screen callback
 * that clears it once dismissed. showRewardedAd presents the stored ad and tells the caller's
 * listener when the reward is earned. Because dismissal clears the field, another loadRewardedAd
 * call is needed before isReady is true again.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdManager {
    private static final String logTag = "x";

    private static RewardedAdManager instance;

    public interface RewardedVideoListener {

        void onRewardedVideoCompleted();
    }

    private RewardedAd rewardedAd;
    /**
     * Milliseconds that runWithDelay waits between starting and stopping the AdSession; 0 skips
     * the session and calls back at once.
     */
    private long delayMs = 2000;
    private RewardedVideoListener completionListener;

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    /**
     * The RewardItem's type and amount are not passed on; the listener only learns that the reward
     * was earned.
     */
    private static void notifyCompleted(RewardedVideoListener listener, RewardItem rewardItem) {
        if (listener != null) {
            listener.onRewardedVideoCompleted();
        }
    }

    /**
     * Starts an AdSession, then after delayMs stops it and calls onFinished through a Handler
     * bound to the calling thread's Looper. If start throws, onFinished runs at once with no wait.
     * A failure in stop still reaches onFinished.
     */
    private void runWithDelay(Context context, InterstitialManager.InterstitialCallback callback) {
        if (delayMs == 0) {
            callback.onFinished();
            return;
        }
        final AdSession session = new AdSession(context);
        try {
            session.start();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFinished();
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    session.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFinished();
            }
        }, delayMs);
    }

    public boolean isReady() {
        // False when the global adsDisabled switch is set, and also when no ad is loaded or the
        // last one was dismissed.
        return !AdUnitIds.adsDisabled && rewardedAd != null;
    }

    /**
     * With loadNow false this does nothing, and it never checks whether an ad is already held.
     */
    public void loadIfNeeded(Context context, boolean loadNow) {
        if (loadNow) {
            loadRewardedAd(context);
        }
    }

    public void loadRewardedAd(Context context) {
        if (!AdsInitializer.canShowAds(context)) {
            return;
        }
        // Each call starts a new request that replaces the held ad when it loads.
        RewardedAd.load(context, AdUnitIds.getRewardedId(context), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        RewardedAdManager.this.rewardedAd = rewardedAd;
                        // The callback is attached before the ad can be shown, so dismissal is
                        // always observed for this ad object.
                        RewardedAdManager.this.rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Dropping the ad after dismissal makes isReady false
                                        // until the next load; the dismissal time is also passed
                                        // to InterstitialManager.recordLastShown.
                                        RewardedAdManager.this.rewardedAd = null;
                                        InterstitialManager.getInstance()
                                                .recordLastShown(System.currentTimeMillis());
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        // A failed show leaves the ad field set, so isReady stays
                                        // true.
                                        Log.e(logTag,"RewardedAd failed to show fullscreen content." + adError);

                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failure also discards any ad held from an earlier load.
                        RewardedAdManager.this.rewardedAd = null;
                        Log.d(logTag, "RewardedAd onAdFailedToLoad: " + loadAdError);
                    }
                });
    }

    public void showRewardedAd(Activity activity, RewardedVideoListener listener) {
        completionListener = listener;
        // The listener is stored before the readiness check, so it is kept even when nothing is
        // shown. When the ad is not ready, the call returns silently and the listener is never
        // called.
        if (!isReady() || rewardedAd == null) {
            return;
        }

        // The lambda runs when the user earns the reward, which is separate from the dismissal
        // handled in the full-screen callback.
        rewardedAd.show(activity, rewardItem -> notifyCompleted(listener, rewardItem));
    }

    enum AdState {
        NONE,
        LOADING,
        LOADED,
        LOAD_FAILED
    }
}
