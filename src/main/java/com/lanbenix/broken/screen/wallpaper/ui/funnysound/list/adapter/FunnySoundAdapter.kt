/*
 * Binds funny sound categories to card views in a RecyclerView list. Each row loads its image from
 * Firebase Storage under a path built from the item's id and image name, shows the name, and
 * starts a shimmer on the text view. A row click first reaches the holder's own listener. The
 * adapter sets that listener again on every bind, so the click is passed on to the inherited
 * adapter-level onItemClickListener with the item's current layout position.
 */
package com.lanbenix.broken.screen.wallpaper.ui.funnysound.list.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.screens.FunnySoundCategory
import app.ui.binding.CardOverlayBinding
import com.lanbenix.broken.screen.wallpaper.base.BaseDiffCallback
import com.lanbenix.broken.screen.wallpaper.base.BaseListAdapter
import com.lanbenix.broken.screen.wallpaper.extension.view.loadStorageReference
import com.lanbenix.broken.screen.wallpaper.extension.view.startShimmer
import com.google.firebase.Firebase
import com.google.firebase.storage.storage

class FunnySoundAdapter :
    BaseListAdapter<FunnySoundCategory, FunnySoundAdapter.FunnySoundViewHolder>(DiffCallback) {

    object DiffCallback : BaseDiffCallback<FunnySoundCategory>()

    inner class FunnySoundViewHolder(private val binding: CardOverlayBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var onItemClickListener: ((FunnySoundCategory) -> Unit)? = null

        fun bind(item: FunnySoundCategory) = with(binding) {
            val storageRef = Firebase.storage.reference
            // For example, id 7 and imageName "cat.png" give the path funny_sounds_new/7/cat.png.
            val imagePath = "funny_sounds_new/${item.id}/${item.imageName}"
            val imageRef = storageRef.child(imagePath)

            ivFunnySound.loadStorageReference(imageRef)

            textView.setText(item.name)
            // Ignore clicks arriving within 500 ms of the last handled one
            var lastClickTime = 0L
            // Each bind captures a fresh lastClickTime, so rebinding a holder resets the debounce.
            // For example, taps at 1000, 1300 and 1600 ms fire at 1000, skip 1300 (a 300 ms gap)
            // and fire again at 1600 (a 600 ms gap).
            root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime > 500L) {
                    lastClickTime = now
                    onItemClickListener?.invoke(item)
                }
            }
            startShimmer(viewShimmerTextView)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FunnySoundViewHolder {
        return FunnySoundViewHolder(
            CardOverlayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: FunnySoundViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
        // The lambda reads holder.layoutPosition when the click happens rather than at bind time,
        // so the reported position follows any later moves.
        holder.onItemClickListener = { item ->
            onItemClickListener?.invoke(item, holder.layoutPosition)
        }
    }
}
