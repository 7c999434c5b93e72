/*
 * Threading helpers: run a callback off the main thread, or post work to the main looper through
 * one Handler shared by all calls.
 */
package com.lanbenix.lededge.ultis

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private var mainHandler: Handler? = null

    private val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    /**
     * From the main thread, starts a new Thread on every call. Otherwise it runs the callback
     * synchronously on the caller.
     */
    fun runOffMainThread(callback: () -> Unit) {
        if (isMainThread) {
            Thread { callback() }.start()
        } else {
            callback()
        }
    }

    fun post(runnable: Runnable) {
        postDelayed(runnable, 0)
    }

    fun postDelayed(runnable: Runnable, delay: Long) {
        // The Handler is created on first use and reused afterwards.
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        mainHandler?.postDelayed(runnable, delay)
    }
}
