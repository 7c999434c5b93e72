/*
 * Runs a block on the Android main thread, inline when the caller is already on it, otherwise
 * posted through a shared main-looper Handler.
 */
package com.lanbenix.adsmodule

import android.os.Handler
import android.os.Looper

// Utilities for executing callbacks on the main thread.
object MainThread {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun getHandler(): Handler = mainHandler

    fun runOnMainThread(
        block: () -> Unit,
    ) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke()
        } else {
            mainHandler.post { block.invoke() }
        }
    }
}
