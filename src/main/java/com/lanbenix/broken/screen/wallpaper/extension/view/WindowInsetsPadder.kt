/*
 * Pads a root view by the system bar insets so its content clears the status and navigation bars;
 * installInsetsListener registers applyInsets as that view's insets listener.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Handles edge to edge and window insets.
 */
object WindowInsetsPadder {
    private fun applyInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(top = statusBarInsets.top, bottom = statusBarInsets.bottom)
        // Returning CONSUMED keeps the insets from reaching child views, so they do not pad a
        // second time.
        return WindowInsetsCompat.CONSUMED
    }

    fun installInsetsListener(viewRoot: View) {
        ViewCompat.setOnApplyWindowInsetsListener(viewRoot) { v, insets ->
            applyInsets(
                v,
                insets,
            )
        }
    }
}
