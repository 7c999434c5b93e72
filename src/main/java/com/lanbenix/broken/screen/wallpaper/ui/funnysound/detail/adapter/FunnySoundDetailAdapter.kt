/*
 * Turns a list of FunnySound items into grid cells, each showing an image fetched from Firebase
 * Storage and reporting taps through the base adapter's onItemClickListener. bind builds the
 * storage path and installs a debounced click listener, which calls the holder's onItemClick;
 * onBindViewHolder points onItemClick at the outer listener.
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
import com.lanbenix.broken.screen.wallpaper.extension.view.loadStorageReference
import com.google.firebase.Firebase
import com.google.firebase.storage.storage
import app.ui.binding.FunnySoundItemBinding
import app.screens.FunnySound

class FunnySoundDetailAdapter :
    BaseListAdapter<FunnySound, FunnySoundDetailAdapter.SoundViewHolder>(SoundDiffCallback.instance) {
    override fun onBindViewHolder(
        holder: SoundViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position), position)
        // The listener reads onItemClick from the holder at tap time, so assigning it after bind
        // still works. layoutPosition is also read at tap time, so it stays current if rows move
        // without a rebind.
        holder.onItemClick = {
            onItemClickListener?.invoke(it, holder.layoutPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SoundViewHolder {
        val binding = FunnySoundItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SoundViewHolder(binding)
    }

    inner class SoundViewHolder(private val binding: FunnySoundItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var onItemClick: ((FunnySound) -> Unit)? = null
        val context: Context = binding.root.context

        fun bind(item: FunnySound, position: Int) {
            binding.apply {
                // The path comes from the item: duration 5 and fileName a.png give
                // funny_sounds_new/5/a.png.
                ivSound.loadStorageReference(
                   Firebase
                        .storage
                        .reference
                        .child("funny_sounds_new/${item.duration}/${item.fileName}")
                )
                // A new listener is made on every bind, so the debounce timer starts fresh
                // whenever a holder is reused.
                root.setOnClickListener(
                    DebouncedClickListener(500L, this@SoundViewHolder, item)
                )
            }
        }

        // Inner helper class to handle debounced clicks
        private inner class DebouncedClickListener(
            private val interval: Long,
            private val holder: SoundViewHolder,
            private val item: FunnySound,
        ) : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()
                // The comparison is strictly greater. After an accepted tap at 1000 ms, a tap at
                // 1300 ms is dropped (300 ≤ 500), and one at 1600 ms passes (600 > 500).
                if (currentTime - lastClickTime > interval) {
                    lastClickTime = currentTime
                    holder.onItemClick?.invoke(item)
                }
            }

        }
    }

    class SoundDiffCallback private constructor(
    ) : BaseDiffCallback<FunnySound>() {
        companion object {
            /**
             * One shared instance is passed to the base adapter; item comparison comes from
             * BaseDiffCallback.
             */
            val instance = SoundDiffCallback()
        }
    }
}
