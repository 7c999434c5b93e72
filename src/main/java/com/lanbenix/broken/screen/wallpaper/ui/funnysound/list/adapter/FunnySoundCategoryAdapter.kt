/*
 * Shows FunnySoundCategory items as cards in a RecyclerView and forwards taps to the inherited
 * itemClickListener. onCreateViewHolder inflates a CardItemBinding, onBindViewHolder fills it and
 * points the holder's onItemClick at dispatchItemClick, and that passes the item and its position
 * to the listener. Each bind installs a new click listener with its own debounce timestamp.
 */
package com.lanbenix.broken.screen.wallpaper.ui.funnysound.list.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.model.FunnySoundCategory
import com.lanbenix.broken.screen.wallpaper.base.BaseDiffCallback
import com.lanbenix.broken.screen.wallpaper.base.BaseListAdapter
import com.lanbenix.broken.screen.wallpaper.extension.view.hideShimmer
import com.lanbenix.broken.screen.wallpaper.extension.view.setEnabledState

class FunnySoundCategoryAdapter : BaseListAdapter<FunnySoundCategory, FunnySoundCategoryAdapter.FunnySoundCategoryViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunnySoundCategoryAdapter.FunnySoundCategoryViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FunnySoundCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FunnySoundCategoryAdapter.FunnySoundCategoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The callback is reassigned on every bind, so a recycled holder reports the item it now
        // shows; the lambda's item parameter shadows the outer one.
        holder.onItemClick = { item -> dispatchItemClick(holder, item) }
    }

    private fun dispatchItemClick(holder: FunnySoundCategoryViewHolder, item: FunnySoundCategory) {
        // layoutPosition is read at click time, not bind time, so it reflects moves made after
        // binding; with no listener set, the click is dropped.
        itemClickListener?.invoke(item, holder.layoutPosition)
    }

    object DiffCallback : BaseDiffCallback<FunnySoundCategory>()

    inner class FunnySoundCategoryViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {

        var onItemClick: ((FunnySoundCategory) -> Unit)? = null

        fun bind(item: FunnySoundCategory) {
            with(binding) {
                ivFunnySound.setEnabledState(item.enabled)
                title.text = item.nameOrNull
                root.setOnClickListener(object : View.OnClickListener {
                    // Starts at zero, so the first tap after a bind always passes, and rebinding
                    // resets the window.
                    private var lastClickTime = 0L
                    override fun onClick(v: View?) {
                        // Ignore clicks that come within 500 ms of the last handled one
                        val currentTime = SystemClock.elapsedRealtime()
                        // Strictly greater: with a handled tap at 1000 ms, taps at 1400 and 1500
                        // are ignored and one at 1501 is handled.
                        if (currentTime - lastClickTime > 500L) {
                            lastClickTime = currentTime
                            onItemClick?.invoke(item)
                        }
                    }
                })
                viewShimmerTextView.hideShimmer()
            }
        }
    }
}
