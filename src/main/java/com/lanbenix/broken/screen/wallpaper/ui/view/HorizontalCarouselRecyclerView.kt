package com.lanbenix.broken.screen.wallpaper.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list whose centred item is the chosen one; the centred item takes the colours set
 * with [setViewsToChangeColor].
 */
class HorizontalCarouselRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var highlightColors: List<Int> = emptyList()

    /**
     * With [isItemInfinite] the list wraps: leaving the last item moves to the first.
     */
    fun <VH : ViewHolder> setAdapterAndLoop(adapter: Adapter<VH>, isItemInfinite: Boolean) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this.adapter = adapter
        if (isItemInfinite) {
            addOnScrollListener(object : OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val manager = layoutManager as LinearLayoutManager
                    if (newState == SCROLL_STATE_IDLE &&
                        manager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1 &&
                        !canScrollHorizontally(1)
                    ) {
                        scrollToPosition(0)
                    }
                }
            })
        }
    }

    fun setViewsToChangeColor(colors: List<Int>) {
        highlightColors = colors
    }

    /**
     * Gives the item at [position] the highlight colour and clears it from the others.
     */
    fun highlight(position: Int) {
        val color = highlightColors.firstOrNull() ?: return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (getChildAdapterPosition(child) == position) {
                child.setBackgroundColor(ContextCompat.getColor(context, color))
            } else {
                child.background = null
            }
        }
    }
}
