/*
 * Shows ElectricTheme previews in a RecyclerView, loading each image into an ImageBinding2 layout
 * and passing debounced taps to the adapter's itemClickListener with the item and its position.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageBinding2
import app.model.ElectricTheme
import com.lanbenix.broken.screen.wallpaper.base.BaseDiffCallback
import com.lanbenix.broken.screen.wallpaper.base.BaseListAdapter
import com.lanbenix.broken.screen.wallpaper.extension.view.loadImage

class ElectricAdapter : BaseListAdapter<ElectricTheme, ElectricAdapter.ElectricViewHolder>(
    ElectricDiffCallback
) {

    override fun onBindViewHolder(holder: ElectricViewHolder, position: Int) {
        holder.bind(getItem(position))
        // Set anew on each bind; layoutPosition is read at tap time, so the reported position
        // stays current after items move.
        holder.clickListener = {
            itemClickListener?.invoke(it, holder.layoutPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElectricViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ElectricViewHolder(ImageBinding2.inflate(inflater, parent, false))
    }

    inner class ElectricViewHolder(private val binding: ImageBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        var clickListener: ((ElectricTheme) -> Unit)? = null

        fun bind(icon: ElectricTheme) {
            binding.ivPreview.loadImage(icon.imageUrlOrNull)

            // Ignores clicks that come within 500 ms of the last accepted one
            var lastClickTime = 0L
            // The timer lives inside this bind call, so rebinding a recycled holder resets it and
            // the first tap always passes.
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // For example, taps at 1000 and 1300 ms: only the first reaches the listener.
                if (now - lastClickTime > 500L) {
                    lastClickTime = now
                    clickListener?.invoke(icon)
                }
            }
        }
    }

    /**
     * Adds no overrides, so item comparison is whatever BaseDiffCallback provides.
     */
    object ElectricDiffCallback : BaseDiffCallback<ElectricTheme>()

}
