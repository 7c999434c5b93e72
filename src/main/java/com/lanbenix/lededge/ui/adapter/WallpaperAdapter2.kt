/*
 * Shows a filterable list of wallpaper items and reports taps through onItemClick. setWallpapers
 * stores the list, then asks Firebase Storage for each item's thumbnail URL and, as each URL
 * arrives, writes it into the item and redraws matching rows through refreshItem. The filter swaps
 * a category subset into displayedItems, which every bind, count and refresh reads.
 */
package com.lanbenix.lededge.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.lededge.models.MagicalWallpaper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.storage.FirebaseStorage
import app.ui.layout.ListItemBinding
import res.R
import java.io.File

class WallpaperAdapter2(private val onItemClick: (MagicalWallpaper, Int) -> Unit) :
    RecyclerView.Adapter<WallpaperAdapter2.ViewHolder>(), Filterable {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ListItemBinding.bind(itemView)
    }

    // internal state
    private var originalItems: MutableList<MagicalWallpaper> = mutableListOf()
    /**
     * Rows shown on screen: either originalItems itself or a filtered copy, so adapter positions
     * index this list.
     */
    private var displayedItems: MutableList<MagicalWallpaper> = mutableListOf()

    private val wallpaperFilter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // If the constraint is empty use the full list, otherwise filter on "category"
            val filtered = if (charSequence.isNullOrEmpty()) {
                // An empty or null constraint returns originalItems itself, so displayedItems then
                // shares that same list object.
                originalItems
            } else {
                // For example, the constraint "Nat" keeps an item with category "Nature" but drops
                // one with "nature".
                originalItems.filter { item ->
                    // case-sensitive partial match
                    item.category.contains(charSequence ?: "")
                }
            }

            return FilterResults().apply {
                values = filtered
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence?, results: FilterResults?) {
            val values = results?.values
            displayedItems = if (values == null) mutableListOf() else values as MutableList<MagicalWallpaper>
            notifyDataSetChanged()
        }
    }


    override fun getFilter(): Filter = wallpaperFilter

    override fun getItemCount(): Int = displayedItems.size

    /**
     * Every displayed row whose image_name matches is redrawn; an item not in displayedItems, such
     * as one filtered out, redraws nothing.
     */
    fun refreshItem(item: MagicalWallpaper) {
        displayedItems.forEachIndexed { idx, mag ->
            if (item.image_name == mag.image_name) {
                notifyItemChanged(idx)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = displayedItems[position]
        holder.binding.thirdImage.visibility = View.VISIBLE
        // The badge shows only when ads are enabled and the item is marked pro.
        holder.binding.actionImage.visibility = if (AdUnitIds.ADS_DISABLED == false && item.isPro) View.VISIBLE else View.GONE
        holder.binding.edgeLightView.visibility = View.GONE
        holder.binding.firstImage.visibility = View.VISIBLE
        holder.itemView.context?.let {
            Glide.with(it)
                .load(item.image_url)
                .into(holder.binding.firstImage)
            // The video_name check decides whether the item is downloaded, and the local image is
            // checked separately by image_name; only when both files exist does the second Glide
            // load replace the remote thumbnail.
            val isDownloaded = isDownloaded(it, item)
            if (isDownloaded) {
                holder.binding.thirdImage.visibility = View.GONE
                val folder = File(it.filesDir, "background/${item.folder}")
                if (folder.exists()) {
                    val imageFile = File(folder, item.image_name)
                    if (imageFile.exists()) {
                        Glide.with(it)
                            .load(imageFile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.binding.firstImage)
                    }
                }
            }

        }
        holder.itemView.setOnClickListener {
            onItemClick(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
        return ViewHolder(itemView)
    }

    fun setWallpapers(data: MutableList<MagicalWallpaper>) {
        originalItems = data
        displayedItems = data
        val storage = FirebaseStorage.getInstance().reference
        // Requests finish asynchronously and in any order; a success sets image_url and redraws
        // that row, while a failure leaves image_url unchanged.
        data.forEach { item ->
            val imagePath = storage.child("led_edge/background/${item.folder}/video_thumbnail/${item.image_name}")
            val myDownloadURL = imagePath.downloadUrl
            myDownloadURL.addOnSuccessListener { uri ->
                item.image_url = uri
                refreshItem(item)
            }.addOnFailureListener {

            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private fun isDownloaded(context: Context, item: MagicalWallpaper): Boolean {
        val file = File(context.filesDir, "background/${item.folder}")
        // list() gives null when the path is not a readable directory, and comparing with true
        // turns that into false.
        return file.exists() && file.list()?.contains(
            item.video_name
        ) == true
    }
}
