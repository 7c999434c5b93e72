/*
 * Shows a list of ElectricItem entries in a RecyclerView, loading each preview image from Firebase
 * Storage by the item's imageName. onCreateViewHolder inflates one binding per row.
 * onBindViewHolder binds the item and sends the holder's clicks to the adapter's
 * onItemClickListener. Taps are debounced inside the holder before they reach that listener, and
 * list diffing is left to BaseDiffCallback.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.screens.ElectricItem
import app.ui.binding.ImageOnlyBinding2
import com.lanbenix.broken.screen.wallpaper.base.BaseDiffCallback
import com.lanbenix.broken.screen.wallpaper.base.BaseListAdapter
import com.lanbenix.broken.screen.wallpaper.extension.view.loadStorageReference
import com.google.firebase.Firebase
import com.google.firebase.storage.storage

class ElectricIconAdapter : BaseListAdapter<ElectricItem, ElectricIconAdapter.IconViewHolder>(
    IconDiffCallback
) {
    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The position is read from layoutPosition at click time, not captured at bind time, so
        // the listener gets the row's position when the tap happens.
        holder.clickListener = { onItemClickListener?.invoke(it, holder.layoutPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ImageOnlyBinding2.inflate(layoutInflater, parent, false)
        return IconViewHolder(binding)
    }

    inner class IconViewHolder(private val binding: ImageOnlyBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by the adapter after each bind; while it is null, accepted taps do nothing.
         */
        var clickListener: ((ElectricItem) -> Unit)? = null

        fun bind(icon: ElectricItem) {
            // The storage path is the electric_gif folder plus the item's imageName, such as
            // electric_gif/ followed by that name.
            val reference = Firebase.storage.reference
                .child("electric_gif/" + icon.imageName)
            binding.ivPreview.loadStorageReference(reference)

            // This timestamp is local to each bind call and is captured by the new listener, so
            // rebinding a row resets its debounce window.
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // Ignore taps that come within 500 ms of the last accepted one
                if (now - lastClickTime > 500L) {
                    // Only accepted taps move the timestamp: with taps at 1000, 1400 and 1600 ms,
                    // the second tap (400 ms later) is dropped and the third (600 ms later) is
                    // accepted.
                    lastClickTime = now
                    clickListener?.invoke(icon)
                }
            }
        }
    }

    object IconDiffCallback : BaseDiffCallback<ElectricItem>()
}
