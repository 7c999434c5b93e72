/*
 * Shows a RecyclerView list of pro features in which row 0 is drawn as the free/premium column
 * header and each later row is a feature title with its icon. Data enters only through setItems,
 * which replaces the whole list and redraws every row. Each holder decides between header and
 * feature row from the position it is handed.
 */
package com.lanbenix.billing.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.setEndDrawableResource
import databinding.ProFeatureItemBinding

class ProFeatureAdapter : RecyclerView.Adapter<ProFeatureAdapter.ProFeatureItemHolder>() {

    private var items: List<ProFeatureItem> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProFeatureItemHolder, position: Int) {
        // bind gets the holder's layoutPosition, not the position argument, so the header test in
        // bind follows where the row sits in the layout.
        holder.bind(items[position], holder.layoutPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProFeatureItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProFeatureItemBinding.inflate(inflater, parent, false)
        return ProFeatureItemHolder(binding)
    }

    fun setItems(data: List<ProFeatureItem>) {
        items = data
        // The list reference is swapped, not copied, and every row is rebound because no per-item
        // change is computed.
        notifyDataSetChanged()
    }

    inner class ProFeatureItemHolder(private val binding: ProFeatureItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ProFeatureItem, position: Int) {
            // The first row is the free / premium header
            if (position == 0) {
                binding.tvFree.visibility = View.VISIBLE
                binding.ivFreeCheck.visibility = View.GONE
                binding.tvPremium.visibility = View.VISIBLE
                binding.ivPremiumCheck.visibility = View.GONE
            } else {
                binding.tvFeatureName.run {
                    // The title comes from the item's string resource, resolved against the view's
                    // own context.
                    text = binding.tvFeatureName.context.getString(item.titleRes)
                    setEndDrawableResource(item.iconRes)
                    isSelected = true
                }
                // Only non-free features replace the free-column check image with the unavailable
                // icon; for free features that image is left as it is.
                if (!item.isFree) {
                    binding.ivFreeCheck.setImageResource(R.drawable.ic_pro_feature_unavailable)
                }
            }
        }
    }

}
