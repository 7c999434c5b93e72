/*
 * Binds a fixed list of onboarding pages, where each position supplies an image, a title and a
 * description as resource ids. The list is passed in at construction and never changes, so the
 * count is simply its size.
 */
package com.solvenor.rollingapp.ui.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.databinding.ItemOnboardingBinding

class OnboardingAdapter(val data: List<OnboardingItem2>) :
    RecyclerView.Adapter<OnboardingAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemOnboardingBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOnboardingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        // Glide.with(view) ties the image load to that view's lifecycle.
        Glide.with(binding.root).load(data[position].imageRes).into(binding.imgFeature)
        // setText with an Int resolves a string resource id rather than displaying the number.
        binding.tvFeature.setText(data[position].titleRes)
        binding.tvDescription.setText(data[position].descriptionRes)
    }

    override fun getItemCount(): Int = data.size
}
