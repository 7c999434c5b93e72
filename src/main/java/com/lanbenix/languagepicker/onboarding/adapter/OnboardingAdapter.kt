/*
 * Shows a fixed list of onboarding items as RecyclerView pages. Each holder wraps an inflated item
 * binding, and binding a holder fills in the title and description of the item at that position. A
 * boolean resource decides whether the image view is shown. If it is, Glide loads the item's image
 * id into the view; otherwise the view is hidden.
 */
package com.lanbenix.languagepicker.onboarding.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.languagepicker.model.OnboardingItem
import com.bumptech.glide.Glide
import databinding.ItemOnboardingBinding
import app.res.AppResources

class OnboardingAdapter(private var mListIntro: List<OnboardingItem>) : RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

    override fun getItemCount(): Int = mListIntro.size

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.binding.title.text = mListIntro[position].title
        holder.binding.description.text = mListIntro[position].description

        val showImage = holder.itemView.resources.getBoolean(AppResources.Bool.showIntroImage)

        holder.binding.introImg.visibility = if (showImage) View.VISIBLE else View.GONE
        if (showImage) {

            Glide.with(holder.itemView.context)
                .load(mListIntro[position].screenImg)
                .into(holder.binding.introImg)
        } else {
            // Holders are recycled, so clearing stops an earlier Glide request from another
            // position from filling the hidden view.
            Glide.with(holder.itemView.context).clear(holder.binding.introImg)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val binding = ItemOnboardingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OnboardingViewHolder(binding)
    }

    inner class OnboardingViewHolder(val binding: ItemOnboardingBinding) : RecyclerView.ViewHolder(binding.root)
}
