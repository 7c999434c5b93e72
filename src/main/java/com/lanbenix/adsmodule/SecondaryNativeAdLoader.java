/*
 * A second, independent native ad cache with its own singleton, listener list, timestamp and
 * static loading flag; loadAd5 requests the NATIVE_ADMOB_1 unit, just as NativeAdLoader does.
 * Callers start a request with reloadAds or load, wait for SecondaryAdLoadedListener.onAdLoaded,
 * then take the ad from getNativeAd. Because the state is separate, the two loaders can hold
 * different ads from the same unit at the same time.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.CopyOnWriteArrayList;

public class SecondaryNativeAdLoader {
    private static final String logTag = "z";

    private static SecondaryNativeAdLoader instance;
    private AdLoader adLoader;
    private NativeAd nativeAd;
    private long lastLoadTime = 0;

    /**
     * addListener compares listeners with equals to skip duplicates, and the copy-on-write list
     * tolerates changes made during notification.
     */
    private final CopyOnWriteArrayList<SecondaryAdLoadedListener> listeners = new CopyOnWriteArrayList<>();

    public boolean reloadFlag = true;
    public int reloadIntervalMs = 2 * 60 * 1000;

    /**
     * Belongs to this class only, so it neither blocks nor is blocked by NativeAdLoader's flag.
     */
    private static boolean loading = false;

    public static SecondaryNativeAdLoader getInstance() {
        if (instance == null) {
            instance = new SecondaryNativeAdLoader();
        }
        return instance;
    }

    /**
     * Records the ad and the load time; listeners fire only if the loader reports no further
     * request in progress.
     */
    private void onNativeAdLoaded(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (adLoader != null) {
            loading = adLoader.isLoading();
        }
        lastLoadTime = System.currentTimeMillis();
        Log.d(logTag, "onAdLoaded isLoading: " + loading);
        notifyListeners();
    }

    private void loadAd5(Context context) {
        String adId = AdUnitIds.getNativeAdUnitId(context, AdUnitIds.NativeAdUnit.NATIVE_ADMOB_1);
        adLoader = new AdLoader.Builder(context, adId)
                .forNativeAd(this::onNativeAdLoaded)
                .withAdListener(new AdListener() {
                    // A failed load keeps any earlier nativeAd value, but reloadAds always nulls
                    // it before calling load, so after a reload-triggered failure the listeners
                    // find no ad.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if ((adLoader != null)) {
                            loading = adLoader.isLoading();
                        }
                        lastLoadTime = System.currentTimeMillis();
                        Log.d(logTag, "onAdFailedToLoad: " + loadAdError + " isLoading: " + loading);
                        notifyListeners();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void notifyListeners() {
        if (!loading) {
            for (SecondaryAdLoadedListener listener : listeners) {
                listener.onAdLoaded();
            }
            Log.d(logTag, "onAdLoaded: listeners " + listeners.size());
        }
    }

    private boolean isReloadDue() {
        // Strictly greater: at exactly reloadIntervalMs after the last load, the ad is not yet
        // stale.
        return System.currentTimeMillis() - lastLoadTime > reloadIntervalMs;
    }

    public void addListener(SecondaryAdLoadedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns at once during a request, so repeated calls cannot stack loads; when the held ad is
     * fresh, it only clears reloadFlag.
     */
    public void reloadAds(Context context, boolean force) {
        if (loading) {
            return;
        }
        if (isReloadDue() || force || nativeAd == null) {
            Log.d(logTag, "reload ads isLoading: " + loading);
            this.reloadFlag = true;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = null;
            load(context);
        } else {
            reloadFlag = false;
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public boolean hasNativeAd() {
        return nativeAd != null;
    }

    public boolean needsReload() {
        return reloadFlag || loading;
    }

    /**
     * Sets loading before the request, so a reloadAds call arriving before the callback returns
     * early. With ads disallowed, it finishes immediately and notifies listeners.
     */
    public void load(Context context) {
        if (!AdsInitializer.canShowAds(context)) {
            loading = false;
            lastLoadTime = System.currentTimeMillis();
            reloadFlag = false;
            notifyListeners();
            return;
        }
        loading = true;
        loadAd5(context);
    }

    public void removeListener(SecondaryAdLoadedListener listener) {
        listeners.remove(listener);
    }

    public interface SecondaryAdLoadedListener {
        void onAdLoaded();
    }
}
