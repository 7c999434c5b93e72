/*
 * Shows wallpaper previews as grid items, loading each image from Firebase Storage and passing
 * taps back to the owner through the base adapter's onItemClickListener. onBindViewHolder binds an
 * item and then attaches a per-holder listener, and the holder's view click handler calls that
 * listener at tap time.
 */
package com.lanbenix.broken.screen.wallpaper.ui.wallpaper.list

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.broken.screen.wallpaper.base.BaseDiffCallback
import com.lanbenix.broken.screen.wallpaper.base.BaseListAdapter
import com.lanbenix.broken.screen.wallpaper.extension.view.loadStorageReference
import com.google.firebase.Firebase
import com.google.firebase.storage.storage
import app.ui.binding.ItemWallpaperScreenBinding
import app.screens.WallpaperScreen

class WallpaperScreenAdapter : BaseListAdapter<WallpaperScreen, WallpaperScreenAdapter.WallpaperViewHolder>(DiffCallback) {
    object DiffCallback : BaseDiffCallback<WallpaperScreen>()

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        val icon = getItem(position)
        holder.bind(icon)
        /**
         * The listener is replaced on every bind, and it reads layoutPosition at tap time, so the
         * reported index reflects the current layout rather than the position at bind time.
         */
        holder.itemClickListener = {
            onItemClickListener?.invoke(it, holder.layoutPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder =
        ItemWallpaperScreenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { WallpaperViewHolder(it) }

    inner class WallpaperViewHolder(private val binding: ItemWallpaperScreenBinding) : RecyclerView.ViewHolder(binding.root) {
        private var clickListener: ((WallpaperScreen) -> Unit)? = null
        var itemClickListener: ((WallpaperScreen) -> Unit)?
            set(value) {
                clickListener = value
            }
            get() = clickListener

        fun bind(icon: WallpaperScreen) {
            val storage = Firebase.storage
            // Each preview is read from a fixed folder plus the item's previewName.
            val storageRef = storage.reference.child("wallpaper_images_new/preview/${icon.previewName}")
            binding.ivPreview.loadStorageReference(storageRef)
            // Ignore repeated clicks within 500 ms.
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastClickTime > 500L) {
                    lastClickTime = elapsedRealtime
                    // The listener is looked up when tapped, so the one set in onBindViewHolder
                    // after bind() is the one invoked.
                    itemClickListener?.invoke(icon)
                }
            }
        }
    }
}
