/*
 * Shows icons in a grid of tinted images and moves a single selection by changing the isSelected
 * flag on the Icon objects it was given. Taps go through selectIcon, while selectIconByName and
 * clearSelection let the caller change the selection from outside. All three notify only the rows
 * whose flag changed. Each row is drawn only from the icon's name and isSelected, so selection
 * must change through these methods for the list to stay in step.
 */
package com.lanbenix.lededge.ui.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.IconItemBinding
import com.lanbenix.lededge.models.Icon
import com.lanbenix.lededge.ultis.IconUtils
import res.R

class IconAdapter(private val onItemClick: (Icon, Int) -> Unit) :
    RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

    private var icons: List<Icon> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val binding = IconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val icon = icons[position]
        // The icon named "line" uses a fixed bundled drawable, and every other icon's drawable
        // comes from IconUtils.
        holder.itemView.context?.let { context ->
            if (icon.name == "line") {
                holder.binding.icon.setImageResource(R.drawable.ic_border_line)
            } else {
                holder.binding.icon.setImageDrawable(
                    IconUtils.getIconDrawable(context, icon)
                )
            }

            // SRC_IN keeps the drawable's shape but paints it in one color: the selected color for
            // the chosen icon, white for the rest.
            if (icon.isSelected) {
                holder.binding.iconBackground.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_icon_selected)
                holder.binding.icon.setColorFilter(
                    ContextCompat.getColor(context, R.color.color_selected),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                holder.binding.iconBackground.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_icon_unselected)
                holder.binding.icon.setColorFilter(
                    Color.WHITE, PorterDuff.Mode.SRC_IN
                )
            }
        }

        holder.itemView.setOnClickListener {
            selectIcon(position)
        }
    }

    /**
     * Deselects and notifies the previously selected rows before marking the tapped one, then
     * reports the new icon through onItemClick.
     */
    private fun selectIcon(position: Int) {
        if (icons.isEmpty()) return
        icons.forEachIndexed { index, icon ->
            if (icon.isSelected) {
                icon.isSelected = false
                notifyItemChanged(index)
            }
        }
        icons[position].isSelected = true
        notifyItemChanged(position)

        onItemClick(icons[position], position)
    }

    override fun getItemCount(): Int = icons.size

    fun setIcons(data: List<Icon>) {
        icons = data
        notifyDataSetChanged()
    }

    /**
     * Unlike selectIcon, this clears the current selection before matching. An unknown name
     * therefore leaves nothing selected and fires no callback, while each icon whose name matches
     * is marked and reported.
     */
    fun selectIconByName(icon: String) {
        icons.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }
        icons.forEachIndexed { index, item ->
            if (item.name == icon) {
                icons[index].isSelected = true
                notifyItemChanged(index)
                onItemClick(icons[index], index)
            }
        }
    }

    /**
     * Returns null when index falls outside 0 until itemCount.
     */
    fun getIcon(index: Int) = if (index in 0 until itemCount) {
        icons[index]
    } else null

    /**
     * Returns the index of the first selected icon, or -1 if none is selected.
     */
    fun getSelectedIndex(): Int {
        icons.forEachIndexed { index, item ->
            if (item.isSelected) return index
        }
        return -1
    }

    /**
     * Deselects everything without calling onItemClick.
     */
    fun clearSelection() {
        icons.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }
    }

    class IconViewHolder(val binding: IconItemBinding) : RecyclerView.ViewHolder(binding.root)
}
