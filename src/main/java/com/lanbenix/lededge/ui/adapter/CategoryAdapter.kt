/*
 * Shows a list of IconCategory labels and moves a single selection by flipping the isSelected
 * flags on the objects it was given. Taps and selectCategoryByName both go through selectCategory.
 * It clears whatever was selected, marks the new item, refreshes only the changed rows and then
 * calls onItemClick. Until setCategories is called the list is empty, so getCategory and
 * getSelectedCategory return null and getSelectedIndex returns -1.
 */
package com.lanbenix.lededge.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.CategoryItemBinding
import com.lanbenix.lededge.models.IconCategory
import res.R

class CategoryAdapter(private val onItemClick: (IconCategory, Int) -> Unit) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Holds the caller's list itself, so selection changes are written into the same IconCategory
     * objects the caller passed in.
     */
    private var categories: List<IconCategory> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    /**
     * The label's look comes only from isSelected, so a row changes its highlight only when
     * notifyItemChanged rebinds it.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.itemView.context?.let {context ->
            holder.binding.label.text = category.name

            if (category.isSelected) {
                holder.binding.label.background = ContextCompat.getDrawable(context, R.drawable.bg_category_selected)
                holder.binding.label.setTextColor(
                    ContextCompat.getColor(context, R.color.color_selected))
            } else {
                holder.binding.label.background = ContextCompat.getDrawable(context, R.drawable.bg_category_unselected)
                holder.binding.label.setTextColor(Color.WHITE)
            }
        }


        holder.itemView.setOnClickListener {
            selectCategory(position)
        }
    }

    /**
     * Each cleared row is notified so its old highlight is redrawn, and the callback runs only
     * after the new selection is in place.
     */
    private fun selectCategory(position: Int) {
        if (categories.isEmpty()) return
        categories.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }
        categories[position].isSelected = true
        notifyItemChanged(position)

        onItemClick(categories[position], position)
    }

    override fun getItemCount(): Int = categories.size

    fun setCategories(data: List<IconCategory>) {
        categories = data
        notifyDataSetChanged()
    }

    /**
     * Names are compared exactly. If nothing matches, nothing changes. If several match, each is
     * selected in turn, so the last one stays selected and onItemClick fires once per match.
     */
    fun selectCategoryByName(category: String) {
        categories.forEachIndexed { index, item ->
            if (item.name == category) {
                selectCategory(index)
            }
        }
    }

    /**
     * Returns null for an index outside the list, e.g. 3 or -1 when there are three categories.
     */
    fun getCategory(index: Int) = if (index in 0 until itemCount) {
        categories[index]
    } else null

    /**
     * Returns the first selected category found, or null when none is selected.
     */
    fun getSelectedCategory(): IconCategory? {
        categories.forEach { if (it.isSelected) return it }
        return null
    }
    /**
     * Returns -1 when nothing is selected, as before the first tap or selectCategoryByName call.
     */
    fun getSelectedIndex(): Int {
        categories.forEachIndexed { index, item ->
            if (item.isSelected) return index
        }
        return -1
    }

    class CategoryViewHolder(val binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
