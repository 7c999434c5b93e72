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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Manager class for showing interstitial (full-screen) ads in the app.
 * Handles loading, displaying, and preloading of both regular and splash interstitial ads.
 */
@SuppressWarnings("unused")
public class InterstitialManager {

    private static final String TAG = "m";

    private static InterstitialManager instance;

    /**
     * 0 means never shown, so the first ad is not held back by the gap.
     */
    private long lastShownTime = 0;

    private long minIntervalMillis = 20 * 1000;

    /**
     * 0 skips the loading dialog entirely.
     */
    private long showDelayMillis = 500;

    private boolean adPaused = false;

    private boolean isAdShowing = false;

    /**
     * fullAd is set by InterstitialLoadCallback and cleared on dismissal or failure. splashAd is
     * set by loadSplashAd's callback.
     */
    private InterstitialAd fullAd, splashAd;

    /**
     * Shared by regular and splash ads. Each show call overwrites it, so only the latest listener
     * hears the dismissal.
     */
    private AdClosedListener closeListener;

    /**
     * Package-private so that InterstitialLoadCallback can notify it.
     */
    PreloadListener preloadListener;

    /**
     * Callback invoked once the delay before showing an ad is over.
     */
    interface InterstitialCallback {
        void onDelayDone();
    }

    /**
     * Shows a loading dialog for the configured delay, then runs the callback.
     * Without a delay, the callback runs at once.
     *
     * @param context  The context in which the dialog is to be shown.
     * @param callback Callback invoked after the delay has completed.
     */
    private void runAfterDelay(Context context, InterstitialCallback callback) {
        // If the dialog cannot be shown, the callback runs at once with no wait.
        if (showDelayMillis == 0L) {
            callback.onDelayDone();
        } else {
            AdSession adSession = new AdSession(context);
            try {
                adSession.showDialog();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onDelayDone();
                return;
            }
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a looper thread such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                try {
                    // A dismiss failure is swallowed so the callback, and with it the listener, is
                    // still reached.
                    adSession.dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onDelayDone();
            }, showDelayMillis);
        }
    }

    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    /**
     * Shows the regular full-screen ad if the app is in the foreground,
     * otherwise calls onAdClosed on the listener.
     *
     * @param activity The activity to show the ad in.
     * @param listener Listener for ad close events.
     */
    private void displayFullAd(Activity activity, AdClosedListener listener) {
        // Foreground is checked after the delay, since the user may have left the app while the
        // dialog was up.
        if (AdsApplication.appInForeground) {
            try {
                fullAd.show(activity);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onAdClosed();
            }
        } else {
            listener.onAdClosed();
        }
    }

    /**
     * Shows the splash (startup) full-screen ad if the app is in the foreground,
     * otherwise calls onAdClosed on the listener.
     *
     * @param activity The activity to show the ad in.
     * @param listener Listener for ad close events.
     */
    private void displaySplashAd(Activity activity, AdClosedListener listener) {
        if (AdsApplication.appInForeground) {
            try {
                splashAd.show(activity);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onAdClosed();
            }
        } else {
            listener.onAdClosed();
        }
    }

    /**
     * Preloads the regular full-screen interstitial ad.
     *
     * @param context The context to load the ad in.
     */
    private void requestFullAd(Context context) {
        if (!AdsInitializer.canShowAds(context)) {
            return;
        }
        String adId = AdUnitIds.getFullAdUnitId(context, AdUnitIds.FullAdUnit.FULL_ADMOB_1);
        // An empty id clears fullAd so that isFullAdReady() reports false.
        if (adId.isEmpty()) {
            fullAd = null;
            return;
        }
        // Every call sends a new request; if two overlap, the later one to load replaces fullAd.
        InterstitialAd.load(
                context,
                adId,
                new AdRequest.Builder().build(),
                new InterstitialLoadCallback(this, context));
    }

    private void loadFullAd(Context context) {
        requestFullAd(context);
    }

    // Accessors used by the ad callbacks in this package.

    String getTag() {
        return TAG;
    }

    AdClosedListener getCloseListener() {
        return closeListener;
    }

    InterstitialAd getFullAd() {
        return fullAd;
    }

    void setFullAd(InterstitialAd fullAd) {
        this.fullAd = fullAd;
    }

    void setAdShowing(boolean isAdShowing) {
        this.isAdShowing = isAdShowing;
    }

    /**
     * Package-private entry used by InterstitialFullScreenCallback to reload after a dismissal.
     */
    void preloadFullAd(Context context) {
        loadFullAd(context);
    }

    /**
     * Sets the paused state for interstitial ads.
     *
     * @param adPaused true to pause interstitial ads.
     */
    public void setAdPaused(boolean adPaused) {
        this.adPaused = adPaused;
    }

    /**
     * Sets the timestamp (ms) of the last shown interstitial ad.
     *
     * @param lastShownTime Timestamp in milliseconds.
     */
    public void setLastShownTimeMillis(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }

    /**
     * Sets the delay (ms) before showing an interstitial ad.
     *
     * @param showDelayMillis Delay in milliseconds.
     */
    public void setShowDelayMillis(long showDelayMillis) {
        this.showDelayMillis = showDelayMillis;
    }

    /**
     * Sets the minimum interval (ms) between consecutive interstitial ads.
     *
     * @param minIntervalMillis Interval in milliseconds.
     */
    public void setMinIntervalMillis(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    /**
     * Gets the timestamp (ms) of the last shown interstitial ad.
     *
     * @return Timestamp in milliseconds.
     */
    public long getLastShownTime() {
        return this.lastShownTime;
    }

    /**
     * Gets the delay (ms) before showing an interstitial ad.
     *
     * @return Delay in milliseconds.
     */
    public long getShowDelayMillis() {
        return this.showDelayMillis;
    }

    /**
     * Gets the minimum interval (ms) between consecutive interstitial ads.
     *
     * @return Interval in milliseconds.
     */
    public long getMinIntervalMillis() {
        return this.minIntervalMillis;
    }

    /**
     * Initializes the manager and loads the regular ad if not already loaded.
     *
     * @param context The context for loading the ad.
     */
    public void init(Context context) {
        if (AdUnitIds.adsDisabled) {
            return;
        }
        // A loaded ad skips the reload, and adPaused is reset only when a load starts.
        if (fullAd != null) return;
        adPaused = false;
        loadFullAd(context);
    }

    /**
     * Checks if an interstitial ad is currently being shown.
     *
     * @return true if an ad is showing.
     */
    public boolean isShowingAd() {
        return isAdShowing;
    }

    /**
     * Loads the splash (startup) interstitial ad.
     *
     * @param context The context for loading the ad.
     */
    public void loadSplashAd(Context context) {
        if (!AdsInitializer.canShowAds(context)) {
            return;
        }
        String adId = AdUnitIds.getFullAdUnitId(context, AdUnitIds.FullAdUnit.FULL_ADMOB_SPLASH);
        if (adId.isEmpty()) {
            splashAd = null;
            return;
        }
        InterstitialAd.load(
                context,
                adId,
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        splashAd = interstitialAd;
                        splashAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        if (closeListener != null) {
                                            // Runs before splashAd is cleared, so
                                            // isSplashAdReady() still returns true inside the
                                            // listener.
                                            closeListener.onAdClosed();
                                        }
                                        splashAd = null;
                                        // Only a dismissal starts the gap; a failed show leaves
                                        // lastShownTime unchanged.
                                        lastShownTime = System.currentTimeMillis();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(
                                            @NonNull AdError adError) {
                                        // Called when ad fails to show.
                                        Log.e(TAG, "Admob splash failed to show fullscreen content." + adError);
                                        splashAd = null;
                                        if (closeListener != null) {
                                            closeListener.onAdClosed();
                                        }
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                    }
                                });
                        if (preloadListener != null) {
                            // Shared with the regular ad, so the result does not say which ad
                            // loaded.
                            preloadListener.onPreloadComplete(true);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        splashAd = null;
                        if (preloadListener != null) {
                            preloadListener.onPreloadComplete(false);
                        }
                    }
                });
    }

    /**
     * Shows the regular full-screen interstitial ad if ready.
     * If the ad is not ready, immediately calls onAdClosed on the listener.
     * Also checks if enough time has passed since the last interstitial ad was shown.
     *
     * @param activity The activity to show the ad in.
     * @param listener Listener for ad close events.
     */
    public void showInterstitial(Activity activity, AdClosedListener listener) {
        // When no ad is ready, the listener is told at once and a load starts for next time,
        // unless ads are disabled.
        if (!isFullAdReady()) {
            listener.onAdClosed();
            if (!AdUnitIds.adsDisabled) {
                loadFullAd(activity);
            }
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Strict comparison. With last shown at 100,000 ms and an interval of 20,000 ms, 120,000
        // is blocked and 120,001 is allowed.
        if (!adPaused && currentTimeMillis - lastShownTime > minIntervalMillis) {
            // Stored so that the full-screen callback can call it on dismissal.
            closeListener = listener;
            if (fullAd != null) {
                // fullAd is read again after the delay. If it was cleared meanwhile, show() throws
                // and the catch still calls the listener.
                runAfterDelay(activity, () -> displayFullAd(activity, listener));
            } else {
                listener.onAdClosed();
            }
        } else {
            listener.onAdClosed();
        }
    }

    /**
     * Shows the splash (startup) interstitial ad if ready.
     * If the ad is not ready, immediately calls onAdClosed on the listener.
     * Also checks if enough time has passed since the last interstitial ad was shown.
     *
     * @param activity The activity to show the ad in.
     * @param listener Listener for ad close events.
     * @param noDelay  Whether to show the ad after a delay.
     */
    public void showSplashInterstitial(Activity activity, AdClosedListener listener, boolean noDelay) {
        if (!isSplashAdReady()) {
            listener.onAdClosed();
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (!adPaused && currentTimeMillis - lastShownTime > minIntervalMillis) {
            closeListener = listener;
            if (splashAd != null) {
                // true goes through the loading dialog and the showDelayMillis wait; false shows
                // the ad at once.
                if (noDelay) {
                    runAfterDelay(activity, () -> displaySplashAd(activity, listener));
                } else if (AdsApplication.appInForeground) {
                    try {
                        splashAd.show(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onAdClosed();
                    }
                } else {
                    listener.onAdClosed();
                }
            } else {
                listener.onAdClosed();
            }
        } else {
            listener.onAdClosed();
        }
    }

    /**
     * Checks whether the time since the last interstitial ad was shown
     * is between 10 and 39 seconds.
     *
     * @return true if the elapsed time is within that window.
     */
    public boolean isWithinShowWindow() {
        long elapsedTime = System.currentTimeMillis() - lastShownTime;
        // Both bounds are exclusive: exactly 10,000 ms gives false. If no ad has been shown,
        // lastShownTime is 0 and the result is false.
        return elapsedTime > 10 * 1000 && elapsedTime < 39 * 1000;
    }

    /**
     * Checks if the splash (startup) interstitial ad is ready to be shown.
     *
     * @return true if the splash ad is ready.
     */
    public boolean isSplashAdReady() {
        if (AdUnitIds.adsDisabled) {
            return false;
        }
        return splashAd != null;
    }

    /**
     * Checks if the regular full-screen interstitial ad is ready to be shown.
     *
     * @return true if the full ad is ready.
     */
    private boolean isFullAdReady() {
        // The disabled flag overrides an ad that is already loaded.
        if (AdUnitIds.adsDisabled) {
            return false;
        }
        return fullAd != null;
    }

    public interface AdClosedListener {
        void onAdClosed();
    }

    public interface PreloadListener {
        void onPreloadComplete(boolean isSuccess);
    }

    public void setPreloadListener(PreloadListener listener){
        preloadListener = listener;
    }
}
