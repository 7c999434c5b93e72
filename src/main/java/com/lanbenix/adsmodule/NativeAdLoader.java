/*
 * Keeps one native ad for the app behind a lazily created singleton. reloadAds decides whether a
 * new request is due, load starts it through loadAd4, and the load or failure callback records the
 * time and tells every registered AdLoadedListener. Listeners are told only once the static
 * loading flag is false, and reloadAds does nothing while that flag is true. Callers read the
 * result through getNativeAd or hasNativeAd after a notification.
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

public class NativeAdLoader {
    private static final String logTag = "u";

    private static NativeAdLoader instance;
    private AdLoader adLoader;
    private NativeAd nativeAd;
    private long lastLoadTime = 0;

    /**
     * Copy-on-write, so a listener can add or remove listeners from inside onAdLoaded without
     * breaking the iteration in notifyListeners.
     */
    private final CopyOnWriteArrayList<AdLoadedListener> listeners = new CopyOnWriteArrayList<>();

    public boolean reloadFlag = true;
    /**
     * Two minutes, 120000 ms. Because lastLoadTime starts at 0, the first reloadAds call is always
     * due.
     */
    public int reloadIntervalMs = 2 * 60 * 1000;

    /**
     * Static, so it is shared by every instance of this class rather than tracked per loader.
     */
    private static boolean loading = false;

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    /**
     * loading is taken from the AdLoader rather than set to false, so listeners hear nothing while
     * the same loader still reports a request in flight.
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

    private void loadAd4(Context context) {
        String adId = AdUnitIds.getNativeAdUnitId(context, AdUnitIds.NativeAdUnit.NATIVE_ADMOB_1);
        adLoader = new AdLoader.Builder(context, adId)
                .forNativeAd(this::onNativeAdLoaded)
                .withAdListener(new AdListener() {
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
            for (AdLoadedListener listener : listeners) {
                listener.onAdLoaded();
            }
            Log.d(logTag, "onAdLoaded: listeners " + listeners.size());
        }
    }

    private boolean isReloadDue() {
        // Example: an ad loaded at t and checked at t+90000 gives 90000 > 120000, which is false;
        // checked at t+130000, it is true.
        return System.currentTimeMillis() - lastLoadTime > reloadIntervalMs;
    }

    public void addListener(AdLoadedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * force or a missing ad reloads regardless of time; otherwise reloadFlag is cleared to mark
     * the held ad as still fresh. The old ad is destroyed and nulled before the new request, so no
     * caller reads it afterwards.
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

    /**
     * True while a request runs, or when reloadAds last chose to reload.
     */
    public boolean needsReload() {
        return reloadFlag || loading;
    }

    /**
     * When ads are not allowed, it still finishes as if a load had ended: it updates the time and
     * notifies listeners, so anyone waiting is released, and no request is made.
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
        loadAd4(context);
    }

    public void removeListener(AdLoadedListener listener) {
        listeners.remove(listener);
    }

    public interface AdLoadedListener {
        void onAdLoaded();
    }
}
