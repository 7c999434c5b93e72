/*
 * Turns a horizontal list into a carousel. addCarouselScrollListener attaches a PagerSnapHelper so
 * that scrolling stops with one item centred. It then adds the caller's listener and a
 * SnapOnScrollListener. That listener finds the snapped item and, when its position changes,
 * highlights it and reports it to the CarouselPageListener.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.lanbenix.broken.screen.wallpaper.ui.view.HorizontalCarouselRecyclerView

interface CarouselPageListener {
    fun onItemSelected(position: Int)
}

/**
 * Reports the snapped item's position to [pageListener] when it changes, while scrolling or once
 * the list comes to rest, as [mode] says.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val mode: CarouselScrollMode,
    private val pageListener: CarouselPageListener,
) : RecyclerView.OnScrollListener() {

    /**
     * NOTIFY_ON_SCROLL reports during a drag, once for each new centred item.
     * NOTIFY_ON_SCROLL_STATE_IDLE reports only after the list stops.
     */
    enum class CarouselScrollMode { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    /**
     * Starts as NO_POSITION (-1), so the first snapped item found is always reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (mode == CarouselScrollMode.NOTIFY_ON_SCROLL) notifyIfChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (mode == CarouselScrollMode.NOTIFY_ON_SCROLL_STATE_IDLE &&
            newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val manager = recyclerView.layoutManager ?: return
        // Reports nothing when the list has no layout manager or no item to snap to, for example
        // when the list is empty.
        val snapView = snapHelper.findSnapView(manager) ?: return
        val position = manager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            (recyclerView as? HorizontalCarouselRecyclerView)?.highlight(position)
            pageListener.onItemSelected(position)
        }
    }
}

fun RecyclerView.addCarouselScrollListener(
    carouselScrollListener: RecyclerView.OnScrollListener,
    notification: SnapOnScrollListener.CarouselScrollMode,
    pageListener: CarouselPageListener,
) {
    // attachToRecyclerView throws if the list already has a fling listener, so call this at most
    // once per list.
    val snapHelper = PagerSnapHelper()
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(carouselScrollListener)
    // Added after the caller's listener, so on each scroll event the caller's scaling runs before
    // the position is reported.
    addOnScrollListener(SnapOnScrollListener(snapHelper, notification, pageListener))
}
