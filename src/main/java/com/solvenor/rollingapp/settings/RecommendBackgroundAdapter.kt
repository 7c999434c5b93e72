/*
 * Shows background choices as a filterable list and reports taps back to the caller through
 * onItemClick. setItems loads the full list into allItems and displayedItems; the Filter narrows
 * displayedItems by category; onBindViewHolder renders only displayedItems. Each row shows a local
 * thumbnail if the background is downloaded, or a remote image plus a download icon if not. Each
 * row also shows a pro badge and a marker for the currently selected background.
 */
package com.solvenor.rollingapp.settings

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.BackgroundRolling
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.BackgroundUtils
import app.databinding.ItemBackgroundRollingBinding

class RecommendBackgroundAdapter(
    private val onItemClick: (BackgroundRolling, Int) -> Unit
) : RecyclerView.Adapter<RecommendBackgroundAdapter.ViewHolder>(), Filterable {

    /**
     * The unfiltered source list, replaced only by setItems; every filter pass reads from it.
     */
    private var allItems: List<BackgroundRolling> = ArrayList()
    /**
     * The list actually bound and counted; both setItems and publishResults replace it.
     */
    private var displayedItems: List<BackgroundRolling> = ArrayList()

    class ViewHolder(val binding: ItemBackgroundRollingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = displayedItems.size

    /**
     * The id is the adapter position, so the same item gets a different id when filtering moves
     * it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = displayedItems[position]
        val context = viewHolder.itemView.context
        // Holders are recycled, so visibility is reset before either branch sets it again.
        viewHolder.binding.imgDownloadImage.visibility = View.VISIBLE

        if (BackgroundUtils().isDownloaded(context, item)) {
            viewHolder.binding.imgDownloadImage.visibility = View.GONE
            val localFile = BackgroundUtils().getBackgroundFile(context, item.folder, item.thumbnailName)
            // A missing or zero-length thumbnail clears the image view, so a recycled holder does
            // not show the previous item's picture.
            if (localFile.exists() && localFile.length() > 0) {
                // DiskCacheStrategy.NONE makes Glide read the thumbnail file itself instead of a
                // cached copy.
                Glide.with(context.applicationContext)
                    .load(localFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.binding.imgBackgroundImage)
            } else {
                Glide.with(context.applicationContext).clear(viewHolder.binding.imgBackgroundImage)
                viewHolder.binding.imgBackgroundImage.setImageDrawable(null)
            }
        } else {
            viewHolder.binding.imgDownloadImage.visibility = View.VISIBLE
            // A background that is not downloaded loads from its storage reference and keeps the
            // download icon visible.
            Glide.with(context.applicationContext)
                .load(BackgroundUtils().getStorageReference(item))
                .into(viewHolder.binding.imgBackgroundImage)
            Glide.with(context.applicationContext)
                .load(R.drawable.le_ic_download)
                .into(viewHolder.binding.imgDownloadImage)
        }

        // The badge shows only for pro items while no purchase is recorded.
        viewHolder.binding.imgPro.visibility = if (item.isPro && !BaseBillingActivity.isPurchased()) View.VISIBLE else View.GONE

        // Mark the item whose base name matches the currently selected background file
        val bgName = AppSettings.getBackgroundPath()
            .split("/").lastOrNull()
            ?.split(".")?.first()
        // Both sides keep the text before the first dot, so the path "/x/sunset.png" yields
        // "sunset", which matches the item name "sunset.jpg". An empty path yields "" and marks
        // only items whose name begins with a dot.
        viewHolder.binding.imgSelected.visibility = if (bgName != item.backgroundName.split(".").first()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The position is captured at bind time and indexes displayedItems, not allItems.
        viewHolder.itemView.setOnClickListener { onItemClick(item, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBackgroundRollingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * Replacing both lists drops any active filter result until the filter runs again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<BackgroundRolling>) {
        allItems = list
        displayedItems = list
        notifyDataSetChanged()
    }

    private val mFilter: Filter = object : Filter() {
        // A null or empty query keeps every item. Otherwise matching is a case-sensitive substring
        // test on category, so "Nat" matches "Nature" but "nat" does not.
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            val str = sequence?.toString() ?: ""
            val filterList: List<BackgroundRolling> = if (str == "") {
                allItems
            } else {
                allItems.filter { it.category.contains(sequence ?: "") }
            }
            return FilterResults().apply { values = filterList }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            // A null result value becomes an empty list, which leaves the list blank.
            val list: MutableList<BackgroundRolling> = if (filterResults?.values == null) {
                ArrayList()
            } else {
                filterResults.values as MutableList<BackgroundRolling>
            }
            displayedItems = list
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = mFilter
}
