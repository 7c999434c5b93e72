/*
 * Shows a list of broken-screen previews and forwards taps to the base adapter's item click
 * callback. Each bind sets the preview image, installs a click handler that drops rapid repeat
 * taps, and shows the chosen mark when the item's id equals selectedPosition and crackType matches
 * the overlay service's current crack type.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.list

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.broken.screen.wallpaper.base.BaseDiffCallback
import com.lanbenix.broken.screen.wallpaper.base.BaseListAdapter
import com.lanbenix.broken.screen.wallpaper.extension.view.setImage
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisible
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.service.BrokenScreenOverlayService
import app.binding.TwoImageBinding
import app.model.BrokenScreen
import app.model.ScreenListKind

class BrokenScreenAdapter :
    BaseListAdapter<BrokenScreen, BrokenScreenAdapter.BrokenScreenViewHolder>(
        BrokenScreenDiffCallback,
    ) {
    /**
     * The chosen mark appears only when this equals the overlay service's current crack type, so a
     * matching id in another list kind stays unmarked.
     */
    var crackType: ScreenListKind = ScreenListKind.BROKEN

    /**
     * Compared against item ids, yet the setter redraws the row at this value as an adapter
     * position; the default -1 matches no row.
     */
    var selectedPosition: Int = -1
        set(value) {
            field = value
            notifyItemChanged(value)
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BrokenScreenViewHolder =
        BrokenScreenViewHolder(TwoImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(
        holder: BrokenScreenViewHolder,
        position: Int,
    ) {
        val icon = getItem(position)
        holder.bind(icon)
        // layoutPosition is read when the click happens, so it reflects moves made after binding.
        holder.clickListener = { item ->
            onItemClickListener?.invoke(item, holder.layoutPosition)
        }
    }

    object BrokenScreenDiffCallback : BaseDiffCallback<BrokenScreen>()

    inner class BrokenScreenViewHolder(
        private val binding: TwoImageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        var clickListener: ((BrokenScreen) -> Unit)? = null

        fun bind(icon: BrokenScreen) {
            binding.ivPreview.setImage(icon.previewNameOrNull)
            // Ignore repeated clicks within 500 ms
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime > 500L) {
                    lastClickTime = now
                    clickListener?.invoke(icon)
                }
            }
            binding.ivChosen.setVisible(
                icon.idOrNull == selectedPosition && crackType == BrokenScreenOverlayService.currentCrackType,
            )
        }
    }
}
