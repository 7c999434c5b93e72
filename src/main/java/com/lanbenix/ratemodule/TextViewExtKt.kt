/*
 * Extension functions that load a drawable resource asynchronously through Glide and set it on a
 * text view as a compound drawable, either left of the text or above it. The image appears only
 * when Glide delivers it, after the call returns.
 */
package com.lanbenix.ratemodule

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal fun AppCompatTextView.loadLeftDrawable(context: Context, resId: Int) {
    // Load the drawable resource and show it left of the text
    Glide
        .with(context)
        .load(resId)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // Uses the drawable's intrinsic size and sets the other three sides to null,
                // removing any top, right or bottom drawable already there.
                setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
            }

            // Left empty, so when Glide clears the request the drawable already set stays on the
            // view.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
}

internal fun AppCompatTextView.loadTopDrawable(context: Context, resId: Int) {
    // Load the drawable resource and show it above the text
    Glide
        .with(context)
        .load(resId)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // Uses the drawable's intrinsic size and sets the left, right and bottom sides to
                // null, so only the top icon remains.
                setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
}
