/*
 * Small TextView helpers: one puts a drawable on the start side for the layout direction, one sets
 * a color from a resource, and one exposes EditText edits as a Flow.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view

import android.util.LayoutDirection
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

fun TextView.setRtlAwareDrawable(@DrawableRes drawableRes: Int) {
    // In RTL the start side is the right, so the drawable goes in the third (right) slot.
    if (resources.configuration.layoutDirection == LayoutDirection.RTL) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
        return
    }
    setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

val EditText.textChanges: Flow<CharSequence?>
    get() = callbackFlow {
        val listener = TextChangeListener(channel)
        addTextChangedListener(listener)
        // Removes the watcher when collection ends, so each collector registers and removes its
        // own listener.
        awaitClose { removeTextChangedListener(listener) }
    }.onStart { emit(text) }
