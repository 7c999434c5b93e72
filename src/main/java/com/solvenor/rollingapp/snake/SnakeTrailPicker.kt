/*
 * Builds a list picker for snake trails. Each row previews its trail and shows selected, pro or
 * gift badges. A tap either starts a purchase or invite flow or makes the trail the stored choice.
 * The public [items] list is a view onto the adapter's list, and setting it redraws every row.
 * [refresh] must run after the pro state or the stored trail changes, so the badges and checkmark
 * match them again.
 */
package com.solvenor.rollingapp.snake

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvenor.rollingapp.utils.AppSettings
import app.binding.ItemSnakeTrailBinding

/**
 * Trail selector backed by [TrailAdapter], one [SnakeTrailView] preview per
 * item. Selection is stored in [AppSettings]; premium trails go to
 * [onPremiumClick] and locked gift trails to [onInviteClick] for non-pro users.
 */
class SnakeTrailPicker(
    private val context: Context,
    private val owned: Boolean,
    private val isPro: () -> Boolean,
    private val onPremiumClick: (TrailItem) -> Unit,
    private val onInviteClick: (TrailItem) -> Unit,
    private val onSelected: (TrailItem) -> Unit,
) {
    val adapter = TrailAdapter()

    var items: List<TrailItem>
        get() = adapter.items
        set(value) {
            adapter.items = value
        }

    /** Gift trails stay locked for non-pro users until unlocked. */
    private fun isGiftLocked(item: TrailItem) =
        !isPro() && item.isGift

    /**
     * The two lock checks cannot both hold for one item: isFree needs a gift rank of 0 and isGift
     * needs a rank above 0. A tap on a locked item never changes the stored trail.
     */
    private fun onClicked(item: TrailItem) {
        when {
            item.isFree && !isPro() -> onPremiumClick(item)
            isGiftLocked(item) -> onInviteClick(item)
            else -> selectTrail(item)
        }
    }

    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    /**
     * This method checks no locks itself. Only [onClicked] filters locked items before calling it.
     * Logging, saving and the change broadcast run only when the id really differs. The list
     * refresh and [onSelected] run on every call, including a repeat tap on the current trail.
     */
    fun selectTrail(style: TrailItem) {
        if (AppSettings.getSnakeTrail() != style.id) {
            SnakeAnalytics.logTrail(context, style)
            AppSettings.setSnakeTrail(style.id)
            SnakeHeadStorage.sendChangeBroadcast(context)
        }
        refresh()
        onSelected(style)
    }

    inner class TrailAdapter : RecyclerView.Adapter<TrailAdapter.TrailViewHolder>() {
        /**
         * Every assignment triggers a full rebind, even when the new list equals the old one.
         */
        var items: List<TrailItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: TrailViewHolder, position: Int) {
            val item = items[position]
            // Compares against [TrailItem.current], not the raw stored id. If the stored trail is
            // locked and premium is not unlocked, the first trail shows as checked instead.
            val selected = item.id == TrailItem.current.id
            holder.binding.trailPreview.trail = item.trail
            holder.binding.tvTrailName.setText(item.nameRes)
            holder.binding.root.isSelected = selected
            holder.binding.imgTrailChecked.visibility = if (selected) View.VISIBLE else View.GONE
            holder.binding.imgTrailPro.visibility =
                if (!selected && item.isFree && !isPro()) View.VISIBLE else View.GONE
            holder.binding.imgTrailGift.visibility =
                if (!selected && isGiftLocked(item)) View.VISIBLE else View.GONE
            // The listener is set again on every bind so that a recycled row always acts on the
            // item it now shows.
            holder.binding.root.setOnClickListener { onClicked(item) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrailViewHolder {
            val binding =
                ItemSnakeTrailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // In owned mode each row fills the width with a 4 dp margin on all sides. At a density
            // of 2.75 that is (4 × 2.75).toInt() = 11 px.
            if (owned) {
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    val dp = (4 * parent.resources.displayMetrics.density).toInt()
                    setMargins(dp, dp, dp, dp)
                }
            }
            return TrailViewHolder(binding)
        }

        inner class TrailViewHolder(val binding: ItemSnakeTrailBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
