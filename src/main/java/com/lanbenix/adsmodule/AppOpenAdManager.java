/*
 * Loads one app-open ad through the Google Mobile Ads SDK, holds it, and shows it over an
 * activity. loadAd returns early while a request is in flight or an ad is held, so requests do not
 * overlap. showAdIfAvailable reports to the listener either at once or from the full-screen
 * callback, except while an ad is already showing. A dismissal or a show failure clears the ad and
 * starts the next load, and a dismissal also stamps InterstitialManager's last-shown time.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.activity.TTBaseActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager {

    private static final String TAG = "e";

    private static AppOpenAdManager instance;

    private AppOpenAd appOpenAd = null;

    /**
     * Set just before show and cleared by the dismissal and failure callbacks, so
     * showAdIfAvailable returns early in between.
     */
    public boolean isShowingAd = false;

    private boolean isLoading = false;

    private long loadTime = 0;

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    private void loadAd(Context context,String openAdUnitId) {
        if (!AdsInitializer.canShowAds(context)) {
            return;
        }
        if (isLoading || isAdAvailable()) {
            return;
        }
        if (openAdUnitId.equals("")){
            return;
        }
        // Set before the request so that further calls return early until a load callback clears
        // it.
        isLoading = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context, openAdUnitId, request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        isLoading = false;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Only the flag is reset here; no retry happens until a later load call.
                        isLoading = false;
                    }
                });
    }

    /**
     * Compares the elapsed milliseconds with numHours times 3,600,000; for 4 hours the limit is
     * 14,400,000 ms, and an ad loaded 3 hours ago (10,800,000 ms) passes.
     */
    private boolean wasLoadedWithin(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void preloadAd(Context context) {
        // Dropping the held ad first lets loadAd pass its isAdAvailable check and fetch a fresh
        // one.
        if (appOpenAd !=null) {
            appOpenAd = null;
        }
        String openAdUnitId = AdUnitIds.getOpenAdUnitId(context, AdUnitIds.OpenAdUnit.OPEN_ADMOB_1);
        if (!openAdUnitId.equals("")){
            loadAd(context,openAdUnitId);
        }
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable(final Activity activity,
                                  InterstitialManager.AdClosedListener listener) {
        if (isShowingAd) {
            return;
        }

        // Skips showing over TTBaseActivity screens and reports the ad as closed at once.
        if (activity instanceof TTBaseActivity){
            if (listener != null) {
                listener.onAdClosed();
            }
            return;
        }

        // Shares pacing with interstitials: with a 20,000 ms interval, an ad shown 15,000 ms ago
        // blocks this one, while exactly 20,000 ms passes here.
        if (System.currentTimeMillis() - InterstitialManager.getInstance().getLastShownTime()
                < InterstitialManager.getInstance().getMinIntervalMillis()){
            if (listener != null) {
                listener.onAdClosed();
            }
            return;
        }

        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Cleared before loadAd, which would otherwise return early because an ad is
                    // still held.
                    appOpenAd = null;
                    isShowingAd = false;
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    loadAd(activity,AdUnitIds.getOpenAdUnitId(activity, AdUnitIds.OpenAdUnit.OPEN_ADMOB_1));
                    InterstitialManager.getInstance().setLastShownTimeMillis(System.currentTimeMillis());
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    appOpenAd = null;
                    isShowingAd = false;
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    loadAd(activity,AdUnitIds.getOpenAdUnitId(activity, AdUnitIds.OpenAdUnit.OPEN_ADMOB_1));
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
            // With ads disabled, the ad stays held and nothing is shown.
            if (!AdUnitIds.adsDisabled){
                isShowingAd = true;
                appOpenAd.show(activity);
            } else {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        } else {
            if (listener != null) {
                listener.onAdClosed();
            }
            // No ad is ready yet, so the caller proceeds at once while a load starts for the next
            // call.
            loadAd(activity,AdUnitIds.getOpenAdUnitId(activity,AdUnitIds.OpenAdUnit.OPEN_ADMOB_1));
        }
    }
}
