// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.appopen;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each started preload id's buffer full: every load completes on the main thread with a
 * placeholder ad, and polling an ad starts the load of the next one, so the ads never run out.
 */
public final class AppOpenAdPreloader {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, ArrayDeque<AppOpenAd>> buffers = new HashMap<>();
    private static final Map<String, PreloadConfiguration> configs = new HashMap<>();
    private static final Map<String, PreloadCallback> callbacks = new HashMap<>();

    private AppOpenAdPreloader() {
    }

    /** Returns false when the preload id was already started. */
    public static synchronized boolean start(String preloadId, PreloadConfiguration configuration,
                                             PreloadCallback callback) {
        if (buffers.containsKey(preloadId)) {
            return false;
        }
        buffers.put(preloadId, new ArrayDeque<>());
        configs.put(preloadId, configuration);
        callbacks.put(preloadId, callback);
        for (int i = 0; i < configuration.getBufferSize(); i++) {
            load(preloadId);
        }
        return true;
    }

    private static void load(String preloadId) {
        handler.post(() -> {
            PreloadCallback callback;
            synchronized (AppOpenAdPreloader.class) {
                ArrayDeque<AppOpenAd> buffer = buffers.get(preloadId);
                if (buffer == null) {
                    return;
                }
                buffer.add(new AppOpenAd(preloadId));
                callback = callbacks.get(preloadId);
            }
            if (callback != null) {
                callback.onAdPreloaded(preloadId, new ResponseInfo(configs.get(preloadId).getRequest().getAdUnitId()));
            }
        });
    }

    public static synchronized boolean isAdAvailable(String preloadId) {
        ArrayDeque<AppOpenAd> buffer = buffers.get(preloadId);
        return buffer != null && !buffer.isEmpty();
    }

    public static synchronized AppOpenAd pollAd(String preloadId) {
        ArrayDeque<AppOpenAd> buffer = buffers.get(preloadId);
        if (buffer == null) {
            return null;
        }
        AppOpenAd ad = buffer.poll();
        if (ad != null) {
            load(preloadId);
        }
        return ad;
    }

    public static synchronized boolean destroy(String preloadId) {
        configs.remove(preloadId);
        callbacks.remove(preloadId);
        return buffers.remove(preloadId) != null;
    }
}
