package com.solvenor.rollingapp.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid whose span count fits as many item widths as the list is wide, never fewer than the
 * minimum span count; the listener hears each new span count after the layout pass (it may
 * change adapters, which RecyclerView refuses during layout).
 */
class AutoFitGridLayoutManager @JvmOverloads constructor(
    context: Context,
    @DimenRes itemWidthRes: Int,
    @IntegerRes minSpanCountRes: Int,
    reverseLayout: Boolean = false,
    private val listener: SpanCountListener? = null
) : GridLayoutManager(context, context.resources.getInteger(minSpanCountRes), VERTICAL, reverseLayout) {

    fun interface SpanCountListener {
        fun onSpanCountChanged(spanCount: Int)
    }

    private val itemWidth = context.resources.getDimensionPixelSize(itemWidthRes)
    private val minSpanCount = context.resources.getInteger(minSpanCountRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        val available = width - paddingLeft - paddingRight
        if (available > 0 && itemWidth > 0) {
            val count = maxOf(minSpanCount, available / itemWidth)
            if (count != spanCount) {
                spanCount = count
                listener?.let { Handler(Looper.getMainLooper()).post { it.onSpanCountChanged(count) } }
            }
        }
        super.onLayoutChildren(recycler, state)
    }
}
