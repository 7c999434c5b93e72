/*
 * Shows crack previews in a RecyclerView, loading each row's image from Firebase Storage under the
 * current crackType folder. Every ViewHolder reads two shared adapter fields: crackType and
 * chosenPosition, an item id that marks the selected row. A click travels from the row's listener
 * through onItemClick to handleItemClick and then to onItemClickListener.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.list

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.broken.screen.wallpaper.base.BaseDiffCallback
import com.lanbenix.broken.screen.wallpaper.base.BaseListAdapter
import com.lanbenix.broken.screen.wallpaper.extension.view.setGone
import com.lanbenix.broken.screen.wallpaper.extension.view.loadReferenceWithSpinner
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisibleIf
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.service.BrokenScreenOverlayService
import com.google.firebase.Firebase
import com.google.firebase.storage.storage
import app.ui.binding.FrameIconsBinding
import app.screens.BrokenScreen
import app.model.ScreenListKind as BrokenScreenType

class BrokenScreenListAdapter :
    BaseListAdapter<BrokenScreen, BrokenScreenListAdapter.ViewHolder>(DiffCallback) {

    /**
     * Each bind reads this, so a change reaches only rows bound afterwards; it picks the storage
     * folder and gates the chosen mark.
     */
    var crackType: BrokenScreenType = BrokenScreenType.BROKEN

    /**
     * Holds an item id, not an adapter index; -1 marks no row unless some item has that id.
     */
    private var chosenPosition: Int = -1

    companion object {
        private fun handleItemClick(adapter: BrokenScreenListAdapter, holder: ViewHolder, item: BrokenScreen) {
            item.let {
                // layoutPosition is read at click time, so the listener gets where the row sits
                // now, not where it was bound.
                adapter.onItemClickListener?.invoke(item, holder.layoutPosition)
            }
        }
    }

    inner class ViewHolder(
        private val binding: FrameIconsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        var onItemClick: ((BrokenScreen) -> Unit)? = null

        fun bind(icon: BrokenScreen) {
            // Hiding first stops a recycled row from keeping the previous item's badge; the load
            // callback shows it again only for pro items while ads are enabled.
            binding.ivPro.setGone()
            val pathReference =
                Firebase.storage.reference.child("${crackType.folder}/preview/${icon.previewName}")
            binding.ivPreview.loadReferenceWithSpinner(pathReference) {
                binding.ivPro.setVisibleIf(
                    icon.isPro == true && !AdUnitIds.ADS_DISABLED
                )
            }

            // Ignore clicks that come within 500 ms of the last handled one
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime > 500L) {
                    lastClickTime = now
                    onItemClick?.invoke(icon)
                }
            }

            // Both the id and the active overlay type must match, so the same id under another
            // crackType shows no mark.
            binding.ivChosen.setVisibleIf(
                icon.id == chosenPosition && crackType == BrokenScreenOverlayService.activeCrackType()
            )
        }
    }

    fun setChosenPosition(position: Int) {
        val previous = this.chosenPosition
        this.chosenPosition = position
        // chosenPosition holds an item id, so the rows of the old and the new id are refreshed.
        currentList.forEachIndexed { index, item ->
            if (item.id == previous || item.id == position) notifyItemChanged(index)
        }
    }

    object DiffCallback : BaseDiffCallback<BrokenScreen>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FrameIconsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Setting this after bind works because the click listener looks up onItemClick only when
        // a click arrives.
        holder.onItemClick = {
            handleItemClick(this, holder, it)
        }
    }
}
