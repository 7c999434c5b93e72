/*
 * Gathers View helpers for visibility, hiding the keyboard, scale, tint, margins, padding and
 * size, plus screen dimensions read from display metrics. Most setters change one property and
 * leave the others as they were. doOnGlobalLayout runs a block once after the next layout pass.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.core.view.updateLayoutParams
import com.lanbenix.broken.screen.wallpaper.extension.dipToPxTyped

val Resources.screenHeight
    get() = displayMetrics.heightPixels

val Resources.screenWidth
    get() = displayMetrics.widthPixels

fun View.setGone() {
    visibility = View.GONE
}

fun View.setGoneIf(gone: Boolean) {
    // setGoneIf and setVisibleIf are inverses of each other, and both hide with GONE rather than
    // INVISIBLE.
    if (gone) setGone() else setVisible()
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setInvisibleIf(invisible: Boolean) {
    if (invisible) setInvisible() else setVisible()
}

fun View.isGone() = visibility == View.GONE

fun View.isInvisible() = visibility == View.INVISIBLE

fun View.isVisible() = visibility == View.VISIBLE

fun ScrollView.scrollToView(view: View) {
    this.smoothScrollTo(0, view.top)
}

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
    // Alpha takes the same value, so a scale of 0.5 also makes the view half transparent.
    alpha = scale
}

fun View.setBackgroundTint(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

fun View.setHeight(height: Int) {
    updateLayoutParams {
        this.height = height
    }
}

fun View.setBottomMargin(bottomMargin: Int) {
    // The cast to MarginLayoutParams throws if the view's layout params have no margins.
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        this.bottomMargin = bottomMargin
    }
}

fun View.setLeftMargin(leftMargin: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        this.leftMargin = leftMargin
    }
}

fun View.setRightMargin(rightMargin: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        this.rightMargin = rightMargin
    }
}

fun View.setTopMargin(topMargin: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        this.topMargin = topMargin
    }
}

fun View.setPaddingBottom(paddingBottom: Int) {
    // The current left, top and right padding are passed back in, so only the bottom value
    // changes.
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingTop(paddingTop: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

fun View.setAspectRatioSize(screenWidth: Int, aspectRatio: Float, horizontalMargin: Int) {
    // The margin is subtracted once for each side. With a width of 1080 and a converted margin of
    // 48, the view is 984 wide, and an aspect ratio of 2 gives a height of 492.
    val viewWidth = screenWidth - dipToPxTyped(horizontalMargin, context) * 2
    val viewHeight = (viewWidth / aspectRatio).toInt()
    layoutParams = layoutParams.apply {
        width = viewWidth
        height = viewHeight
    }
}

fun View.setWidth(width: Int) {
    updateLayoutParams {
        this.width = width
    }
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setVisibleIf(visible: Boolean) {
    if (visible) setVisible() else setGone()
}

fun View.doOnGlobalLayout(closure: () -> Unit) {
    // If the observer is no longer alive, nothing is registered and the block never runs.
    if (viewTreeObserver.isAlive) {

        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed before the block is called, so the block runs only
                    // once, on the first global layout after registration.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    closure()
                }
            }
        )
    }
}
