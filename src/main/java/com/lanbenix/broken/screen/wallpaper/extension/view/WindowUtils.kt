/*
 * Makes a root view pad its top and bottom by the system bar insets each time insets are applied.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WindowUtils {
    private fun applyInsetsPadding(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, insets.top, view.paddingRight, insets.bottom)

        // Returning CONSUMED stops the insets from reaching child views. The left and right
        // padding stay as they were.
        return WindowInsetsCompat.CONSUMED
    }

    fun setupInsetsPadding(viewRoot: View) {
        ViewCompat.setOnApplyWindowInsetsListener(viewRoot) { view, windowInsets ->
            applyInsetsPadding(
                view,
                windowInsets
            )
        }
    }
}
