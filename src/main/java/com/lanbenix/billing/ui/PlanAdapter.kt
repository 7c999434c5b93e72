/*
 * Shows the plan comparison list in a RecyclerView, one ItemSuggestionBinding row per
 * ProFeatureItem. setPlans replaces the whole list, and each bind goes to PlanViewHolder.bindPlan,
 * which draws row 0 as a Free/Premium header and every other row as a feature line.
 */
package com.lanbenix.billing.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.setEndIconRes
import i2.ItemSuggestionBinding

class PlanAdapter : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    private var plans: List<ProFeatureItem> = emptyList()

    override fun getItemCount(): Int = plans.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        // The holder's layoutPosition, not the position argument, decides whether the header
        // layout is used.
        holder.bindPlan(plans[position], holder.layoutPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = ItemSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlanViewHolder(binding)
    }

    fun setPlans(data: List<ProFeatureItem>) {
        plans = data
        // Every row is rebound, since nothing compares the old list with the new one.
        notifyDataSetChanged()
    }

    inner class PlanViewHolder(private val binding: ItemSuggestionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindPlan(plan: ProFeatureItem, position: Int) {
            // Header row: both column labels are shown, both check icons are hidden, and the title
            // is skipped, so the item at index 0 supplies no text.
            if (position == 0) {
                binding.tvFree.isVisible = true
                binding.ivFreeCheck.isVisible = false
                binding.tvPremium.isVisible = true
                binding.ivPremiumCheck.isVisible = false
                return
            }
            binding.tvPlan.apply {
                text = context.getString(plan.titleRes)
                setEndIconRes(plan.endIconRes)
                isSelected = true
            }
            // Unavailable plans get the unchecked drawable in the Free column.
            if (!plan.isAvailable) {
                binding.ivFreeCheck.setImageResource(R.drawable.ic_unchecked)
            }
        }
    }
}
