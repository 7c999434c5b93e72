package com.lanbenix.broken.screen.wallpaper.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A ListAdapter whose item clicks go to [onItemClickListener] with the item and its position.
 */
abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
) : ListAdapter<T, VH>(diffCallback) {

    var onItemClickListener: ((T, Int) -> Unit)? = null

    fun setItems(items: List<T>) {
        submitList(items)
    }
}
