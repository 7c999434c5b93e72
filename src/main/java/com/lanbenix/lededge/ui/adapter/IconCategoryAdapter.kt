/*
 * RecyclerView adapter that shows icon categories as selectable text labels, keeping at most one
 * selected. The selection flag lives on each IconCategory object, so the adapter changes the
 * models it is given. Taps and selectByName both go through selectItem, which clears old flags,
 * sets the new one, redraws the changed rows and reports to onItemClick. The list starts empty, so
 * setCategories must be called before any rows appear.
 */
package com.lanbenix.lededge.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.IconCategoryItemBinding
import com.lanbenix.lededge.models.IconCategory
import res.AppResources

class IconCategoryAdapter(
    private val onItemClick: ((IconCategory, Int) -> Unit)
) : RecyclerView.Adapter<IconCategoryAdapter.ViewHolder>() {

    private var categories: List<IconCategory> = emptyList()

    class ViewHolder(val binding: IconCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun selectItem(position : Int) {
        // With no categories loaded, nothing is changed and the callback is not invoked.
        if (categories.isEmpty()) return

        // Every flagged item is cleared, not just the first, so only one stays selected even if
        // several came in flagged.
        categories.forEachIndexed { index, iconCategory ->
            if (iconCategory.isSelected) {
                iconCategory.isSelected = false
                notifyItemChanged(index)
            }
        }

        categories[position].isSelected = true

        notifyItemChanged(position)

        // Fires even when the tapped item was already selected.
        onItemClick.invoke(categories[position], position)
    }

    override fun getItemCount(): Int = categories.size

    /**
     * Matches by exact name; with duplicate names each match is selected in turn, so the last one
     * wins and the callback fires once per match.
     */
    fun selectByName(category: String) {
        categories.forEachIndexed { index, iconCategory ->
            if (iconCategory.name == category) {
                selectItem(index)
            }
        }
    }

    /**
     * Out-of-range positions such as -1 or itemCount give null instead of throwing.
     */
    fun getCategory(position: Int) = if (position in 0..< itemCount) categories[position] else null

    fun getSelectedCategory() = categories.find { it.isSelected }

    /**
     * Gives -1 when nothing is selected.
     */
    fun getSelectedIndex() = categories.indexOfFirst { it.isSelected }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        val category = categories[position]
        viewHolder.itemView.context?.let {
            viewHolder.binding.textView.text = category.name
            if (category.isSelected) {
                viewHolder.binding.textView.background = ContextCompat.getDrawable(
                    it,
                    AppResources.drawable.categorySelectedBackground
                )
                viewHolder.binding.textView.setTextColor(
                    ContextCompat.getColor(
                        it,
                        AppResources.colors.selectedColor
                    )
                )
            } else {
                viewHolder.binding.textView.background = ContextCompat.getDrawable(
                    it,
                    AppResources.drawable.categoryBackground
                )
                viewHolder.binding.textView.setTextColor(Color.WHITE)
            }
        }

        viewHolder.itemView.setOnClickListener {
            selectItem(position)
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            IconCategoryItemBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    fun setCategories(data: List<IconCategory>) {
        // The list is stored as given, so selection changes show up in the caller's objects.
        this.categories = data
        notifyDataSetChanged()
    }
}
