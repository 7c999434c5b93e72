/*
 * Shows a list of FunnySound items, each row loading an image from the item's audioUrl. Binding
 * gives each row a throttled click handler that forwards through the holder's clickListener to
 * dispatchItemClick. That function reports the item and its current layout position to the
 * adapter's onItemClick, while item diffing is left to the shared base callback.
 */
package com.lanbenix.broken.screen.wallpaper.ui.funnysound.detail.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.broken.screen.wallpaper.base.BaseDiffCallback
import com.lanbenix.broken.screen.wallpaper.base.BaseListAdapter
import com.lanbenix.broken.screen.wallpaper.extension.view.loadImage
import app.binding.SoundItemBinding
import app.model.FunnySound

class FunnySoundAdapter :
    BaseListAdapter<FunnySound, FunnySoundAdapter.FunnySoundViewHolder>(
        FunnySoundDiffCallback,
    ) {

    override fun onBindViewHolder(
        holder: FunnySoundViewHolder,
        position: Int,
    ) {
        val data = getItem(position)
        holder.bind(data, position)
        // Replaced on every bind; the throttled handler reads this property only when a click
        // happens, so assigning it after bind still takes effect.
        holder.clickListener = { dispatchItemClick(this, holder, it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FunnySoundViewHolder =
        FunnySoundViewHolder(
            SoundItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )

    inner class FunnySoundViewHolder(
        private val binding: SoundItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        var clickListener: ((FunnySound) -> Unit)? = null
        val context: Context = binding.root.context

        fun bind(
            item: FunnySound,
            position: Int,
        ) {
            binding.ivSound.loadImage(item.audioUrl)
            // Clicks within 500 ms of the last accepted one are ignored
            binding.root.setOnClickListener(
                object : View.OnClickListener {
                    // This timestamp lives in the listener object, and bind creates a new listener
                    // each time, so rebinding a row resets the throttle.
                    private var lastClickTime = 0L

                    override fun onClick(v: View) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        if (elapsedRealtime - lastClickTime > 500L) {
                            lastClickTime = elapsedRealtime
                            clickListener?.invoke(item)
                        }
                    }
                },
            )
        }
    }

    companion object {
        private fun dispatchItemClick(
            adapter: FunnySoundAdapter,
            holder: FunnySoundViewHolder,
            item: FunnySound,
        ) {
            // layoutPosition is read when the click fires, so it gives the row's current place
            // rather than the position it was bound at.
            adapter.onItemClick?.invoke(item, holder.layoutPosition)
        }
    }

    object FunnySoundDiffCallback : BaseDiffCallback<FunnySound>()
}
