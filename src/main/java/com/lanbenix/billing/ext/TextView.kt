/*
 * Extension helpers for TextView styling and input: two-state text colors, compound drawables
 * placed by the configuration's layout direction, and a cold flow of EditText text. Depending on
 * the method, the icon helpers use either absolute left/right slots or relative start/end slots.
 * Each icon call sets all four compound drawables at once, so any icon set earlier is cleared.
 */
package com.lanbenix.billing.ext

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * ColorStateList uses the first matching entry. The negated state matches views not in that state,
 * so state_selected gives activeColor when selected and inactiveColor otherwise. Both colors are
 * ARGB ints.
 */
fun TextView.setTextColorByState(state: Int, activeColor: Int, inactiveColor: Int) {
    val states = arrayOf(intArrayOf(state), intArrayOf(-state))
    val colors = intArrayOf(activeColor, inactiveColor)
    this.setTextColor(ColorStateList(states, colors))
}

/**
 * Same as setTextColorByState, but both colors are resource ids resolved against the view's
 * context; an unknown id throws Resources.NotFoundException.
 */
fun TextView.setTextColorFromResources(state: Int, activeColor: Int, inactiveColor: Int) {
    val states = arrayOf(intArrayOf(state), intArrayOf(-state))
    val colors = intArrayOf(
        ContextCompat.getColor(context, activeColor),
        ContextCompat.getColor(context, inactiveColor)
    )
    this.setTextColor(ColorStateList(states, colors))
}

fun TextView.setStartIconRes(@DrawableRes drawable: Int) {
    // The direction comes from the resource configuration, not the view's own resolved layout
    // direction.
    when (resources.configuration.layoutDirection) {
        // In RTL the drawable goes to the relative start slot, otherwise to the relative end slot;
        // a 0 id leaves a slot empty.
        View.LAYOUT_DIRECTION_RTL -> setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            0,
            0,
            0
        )

        else -> setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable, 0)
    }
}

fun TextView.setStartIcon(drawable: Drawable?) {
    when (resources.configuration.layoutDirection) {
        // Uses absolute slots: left in RTL, right otherwise; null leaves a slot empty.
        View.LAYOUT_DIRECTION_RTL -> setCompoundDrawablesWithIntrinsicBounds(
            /* left = */ drawable,
            /* top = */ null,
            /* right = */ null,
            /* bottom = */ null
        )

        else -> setCompoundDrawablesWithIntrinsicBounds(
            /* left = */ null,
            /* top = */ null,
            /* right = */ drawable,
            /* bottom = */ null
        )
    }
}

fun TextView.setEndIconRes(@DrawableRes drawable: Int) {
    when (resources.configuration.layoutDirection) {
        // Absolute slots again: right in RTL, left otherwise.
        View.LAYOUT_DIRECTION_RTL -> setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            drawable,
            0
        )

        else -> setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
    }
}

fun TextView.setEndIcon(drawable: Drawable?) {
    when (resources.configuration.layoutDirection) {
        View.LAYOUT_DIRECTION_RTL -> setCompoundDrawablesWithIntrinsicBounds(
            /* left = */ null,
            /* top = */ null,
            /* right = */ drawable,
            /* bottom = */ null
        )

        else -> setCompoundDrawablesWithIntrinsicBounds(
            /* left = */ drawable,
            /* top = */ null,
            /* right = */ null,
            /* bottom = */ null
        )
    }
}

fun TextView.setTopIconRes(@DrawableRes drawable: Int) {
    // Relative and absolute top are the same slot, so no direction check is needed.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        0,
        drawable,
        0,
        0
    )
}

fun TextView.setTopIcon(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(
        /* left = */ null,
        /* top = */ drawable,
        /* right = */ null,
        /* bottom = */ null
    )
}


// Emits the current text first, then every text change
fun EditText.textChanges(): Flow<CharSequence?> {
    // Each collector registers its own watcher, because callbackFlow runs this block once per
    // collection.
    return callbackFlow<CharSequence?> {
        val listener = ChannelTextWatcher(this)
        addTextChangedListener(listener)
        // callbackFlow throws IllegalStateException if the block returns without awaitClose.
        // awaitClose suspends until the collector cancels, then removes the watcher.
        awaitClose { removeTextChangedListener(listener) }
    }.onStart { emit(text) }
}
