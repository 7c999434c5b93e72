package com.lanbenix.broken.screen.wallpaper.extension.view

import android.widget.GridLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The column count of the list's grid; a list that is not a grid has one column.
 */
fun RecyclerView.spanCount(): Int = (layoutManager as? GridLayoutManager)?.spanCount ?: 1

fun GridLayout.setColumns(columns: Int) {
    columnCount = columns
}

/**
 * Pulses the view's alpha without end, a shimmer over an item's label.
 */
fun startShimmer(view: android.view.View) {
    android.animation.ObjectAnimator.ofFloat(view, android.view.View.ALPHA, 1f, 0.3f).apply {
        duration = 800
        repeatMode = android.animation.ValueAnimator.REVERSE
        repeatCount = android.animation.ValueAnimator.INFINITE
    }.start()
}
