/*
 * Binds theme items into cards showing a name, a pro badge, a gift marker and an icon preview. Pro
 * status and lock status come from the row's position, not from the item. A tap goes to the invite
 * callback when the row is locked, and otherwise to the item callback along with the pro flag.
 * setItems replaces the list; refreshItems rebinds the same list so purchase or invite changes
 * show up.
 */
package com.solvenor.rollingapp.customicon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemThemeBinding
import com.bumptech.glide.Glide
import com.solvenor.rollingapp.models.ThemeItem
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.utils.InviteProgressTracker
import com.solvenor.rollingapp.utils.ThemeUtils

class ThemeAdapter(
    private val onItemClick: (ThemeItem, Boolean) -> Unit,
    private val onInviteClick: (Int) -> Unit
) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    companion object {
        /**
         * Rows at position 4 and above count as pro, whatever the item.
         */
        private const val PRO_THRESHOLD = 4
    }

    private val iconResolver = ThemeUtils()
    private var items: List<ThemeItem> = emptyList()

    private fun isProItem(position: Int): Boolean {
        return position >= PRO_THRESHOLD
    }

    /**
     * A row is locked only if its position is a valid invite level, its "custom_icon" invite
     * progress is incomplete, and nothing is purchased. It is checked both at bind and at click.
     */
    private fun isLockedItem(context: Context, position: Int): Boolean {
        return InviteProgressTracker.isValidLevel(position)
                && !InviteProgressTracker.isComplete(context, position, "custom_icon")
                && !BaseBillingActivity.isPurchased()
    }

    class ThemeViewHolder(val binding: ItemThemeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context

        holder.binding.tvName.text = item.name

        val itemIsPro = isProItem(position)
        // Shown only for pro rows while no purchase exists.
        holder.binding.imgPro.visibility = if (itemIsPro && !BaseBillingActivity.isPurchased()) View.VISIBLE else View.GONE

        val isLocked = isLockedItem(context, position)

        holder.binding.imgGift.visibility = if (isLocked) View.VISIBLE else View.GONE

        // Load icon preview
        if (iconResolver.isThemeCached(context, item)) {
            // A cached local file is preferred. Otherwise the preview loads from the storage
            // reference.
            Glide.with(context.applicationContext)
                .load(iconResolver.getThemeFile(context, item))
                .into(holder.binding.imgIconPreview)
        } else {
            Glide.with(context.applicationContext)
                .load(iconResolver.getThemeStorageReference(item))
                .into(holder.binding.imgIconPreview)
        }

        holder.itemView.setOnClickListener {
            // Uses the current position, and re-checks the lock at click time, so invite progress
            // gained after binding takes effect.
            val bindingAdapterPosition = holder.bindingAdapterPosition
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isLockedItem(holder.itemView.context, bindingAdapterPosition)) {
                onInviteClick.invoke(bindingAdapterPosition)
            } else {
                // Passes the pro flag computed from position; a tap on position 5 sends true.
                onItemClick.invoke(items[bindingAdapterPosition], isProItem(bindingAdapterPosition))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding = ItemThemeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ThemeViewHolder(binding)
    }

    fun refreshItems() {
        // Rebinds every row without changing the list, so badges and locks are recomputed.
        notifyItemRangeChanged(0, itemCount)
    }

    fun setItems(list: List<ThemeItem>) {
        items = list
        notifyDataSetChanged()
    }
}
