/*
 * Adds two View helpers: one wraps a click callback in SafeClickListener with its default
 * one-second gap, and the other pads a view by the system-bar insets on the chosen sides.
 */
package app.ui.helpers

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(
        SafeClickListener(
            onSafeClick = { view ->
                onSafeClick(view)
            })
    )
}

fun View.setInsetPadding(
    top: Boolean = false,
    bottom: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    consume: Boolean = false
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view: View, insets: WindowInsetsCompat ->
        insets.getInsets(WindowInsetsCompat.Type.systemBars()).run {
            // Sides passed as false get padding 0, which replaces any padding set in the layout.
            view.updatePadding(
                left = if (left) this.left else 0,
                top = if (top) this.top else 0,
                right = if (right) this.right else 0,
                bottom = if (bottom) this.bottom else 0
            )
        }
        // Returning CONSUMED keeps these insets from reaching child views.
        if (consume) WindowInsetsCompat.CONSUMED else insets
    }
}
