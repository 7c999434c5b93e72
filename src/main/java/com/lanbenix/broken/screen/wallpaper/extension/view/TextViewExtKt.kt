/*
 * Adds TextView and EditText helpers: placing a start drawable by layout direction, setting text
 * color from a color resource, and turning an EditText's edits into a Flow that emits the current
 * text first and then each change.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.CheckResult
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

fun TextView.setDrawableStart(@DrawableRes drawableRes: Int) {
    // In RTL layouts the start drawable sits on the right
    if (this.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
        // setCompoundDrawablesWithIntrinsicBounds takes absolute left, top, right and bottom
        // slots, and 0 clears a slot, so any other compound drawables are removed.
        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
    } else {
        this.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) =
    setTextColor(ContextCompat.getColor(context, colorRes))

@CheckResult
fun EditText.textChanges(): Flow<CharSequence> = callbackFlow {
    val listener = object : TextWatcher {
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // trySend does not suspend inside the listener, and if the channel cannot take the
            // value, that edit is dropped.
            trySend(text)
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }
    addTextChangedListener(listener)
    // The flow stays open until the collector cancels, and then the watcher is unregistered so it
    // does not outlive collection.
    awaitClose { removeTextChangedListener(listener) }
}.onStart { emit(text) }
