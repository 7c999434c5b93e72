/*
 * Builds a scroll listener that rescales each visible child of a list on every scroll event, by
 * the child's distance from the list's centre.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

object CarouselScrollListenerFactory {
    /**
     * Shrinks each item by its distance from the list's centre, down to 70% at one list width.
     */
    fun create(): RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val center = recyclerView.width / 2f
            // A list not yet laid out has width 0, and the division below would fail.
            if (center == 0f) return
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val childCenter = (child.left + child.right) / 2f
                // For example, width 1000 and a child centred at 250 give a distance of 0.25, so
                // the scale is 0.925.
                val scale = 1f - 0.3f * minOf(1f, abs(center - childCenter) / recyclerView.width)
                child.scaleX = scale
                child.scaleY = scale
            }
        }
    }
}
