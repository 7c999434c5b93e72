// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): the buffers that every
// stand-in preloader keeps.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Keeps each started preload id's buffer full: every load completes on the main thread with a
 * placeholder ad, and polling an ad starts the load of the next one, so the ads never run out.
 */
public final class PreloadBuffers<T> {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, ArrayDeque<T>> buffers = new HashMap<>();
    private final Map<String, PreloadConfiguration> configs = new HashMap<>();
    private final Map<String, PreloadCallback> callbacks = new HashMap<>();
    private final Function<String, T> placeholder;

    public PreloadBuffers(Function<String, T> placeholder) {
        this.placeholder = placeholder;
    }

    /** Returns false when the preload id was already started. */
    public synchronized boolean start(String preloadId, PreloadConfiguration configuration,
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

    private void load(String preloadId) {
        handler.post(() -> {
            PreloadCallback callback;
            synchronized (this) {
                ArrayDeque<T> buffer = buffers.get(preloadId);
                if (buffer == null) {
                    return;
                }
                buffer.add(placeholder.apply(preloadId));
                callback = callbacks.get(preloadId);
            }
            if (callback != null) {
                callback.onAdPreloaded(preloadId, new ResponseInfo(configs.get(preloadId).getRequest().getAdUnitId()));
            }
        });
    }

    public synchronized boolean isAdAvailable(String preloadId) {
        ArrayDeque<T> buffer = buffers.get(preloadId);
        return buffer != null && !buffer.isEmpty();
    }

    public synchronized T pollAd(String preloadId) {
        ArrayDeque<T> buffer = buffers.get(preloadId);
        if (buffer == null) {
            return null;
        }
        T ad = buffer.poll();
        if (ad != null) {
            load(preloadId);
        }
        return ad;
    }

    public synchronized boolean destroy(String preloadId) {
        configs.remove(preloadId);
        callbacks.remove(preloadId);
        return buffers.remove(preloadId) != null;
    }
}
