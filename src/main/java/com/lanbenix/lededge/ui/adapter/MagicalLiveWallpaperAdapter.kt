/*
 * Backs a RecyclerView of MagicalWallpaper items, with a category filter and a Firebase Storage
 * lookup for each item's thumbnail. loadData stores both lists and requests one thumbnail URL per
 * item. updateImageUri writes each URL into the item, and refreshItem then redraws every shown row
 * with that image_name. Binding shows the remote thumbnail. Once the item's video file is in local
 * storage, binding hides the download badge and shows the local image from the same folder
 * instead.
 */
package com.lanbenix.lededge.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemLedEdgeBinding
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.lededge.models.MagicalWallpaper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import res.AppResources

internal class MagicalLiveWallpaperAdapter(
    private val onItemClick: (wallpaper: MagicalWallpaper, position: Int) -> Unit
) : RecyclerView.Adapter<MagicalLiveWallpaperAdapter.MagicalViewHolder>(), Filterable {

    /**
     * Full list from loadData; the filter always rebuilds from this list.
     */
    private var items: List<MagicalWallpaper> = ArrayList()
    /**
     * The shown list, read by the count, the binding and refreshItem.
     */
    private var filteredItems: List<MagicalWallpaper> = ArrayList()

    class MagicalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemLedEdgeBinding.bind(itemView)
    }

    override fun getFilter(): Filter = filter

    /**
     * Filters the wallpapers by category; an empty query shows all of them.
     */
    private val filter: Filter = object : Filter() {
        // Runs off the main thread; the match is a case-sensitive substring test on category.
        override fun performFiltering(query: CharSequence?): FilterResults {
            val queryString = query?.toString() ?: ""

            val filteredList: List<MagicalWallpaper> = if (queryString == "") {
                items
            } else {
                items.filter { it.category.contains(query ?: "") }
            }

            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(query: CharSequence?, filterResults: FilterResults?) {
            // Runs on the main thread; a null result leaves an empty list.
            filteredItems = if (filterResults?.values == null) arrayListOf() else filterResults.values as MutableList<MagicalWallpaper>
            notifyDataSetChanged()
        }
    }

    private fun invokeItemClick(wallpaper: MagicalWallpaper, position: Int, view: View) {
        onItemClick.invoke(wallpaper, position)
    }

    override fun getItemCount(): Int = filteredItems.size

    /**
     * Matches by image_name rather than identity, so every shown row with that name is redrawn,
     * and rows hidden by the filter are not.
     */
    fun refreshItem(item: MagicalWallpaper) {
        filteredItems.forEachIndexed { index, wallpaper ->
            if (item.image_name == wallpaper.image_name) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Ids are positions within the shown list, not within the full list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MagicalViewHolder {
        return MagicalViewHolder(
            LayoutInflater.from(parent.context).inflate(
                AppResources.LayoutIds.itemLedEdgeWallpaper,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MagicalViewHolder, position: Int) {
        val wallpaper = filteredItems[position]
        // The badge starts visible and is hidden only once the video is on disk; the border is
        // always hidden in this list.
        holder.binding.badge.visibility = View.VISIBLE
        holder.binding.imgPro.isVisible = !AdUnitIds.adsDisabled && wallpaper.isPro
        holder.binding.borderView.visibility = View.GONE
        holder.binding.imageView.visibility = View.VISIBLE

        holder.itemView.context?.let { context ->
            Glide.with(context)
                .load(wallpaper.image_url)
                .into(holder.binding.imageView)

            // Download is judged by the video file, but the preview shown is the image file from
            // the same folder, filesDir/background/<folder>, loaded without disk caching.
            if (isVideoDownloaded(context, wallpaper)) {
                holder.binding.badge.visibility = View.GONE

                val wallpaperFolder = File(context.filesDir, "background/${wallpaper.folder}")
                if (wallpaperFolder.exists()) {
                    val wallpaperFile = File(wallpaperFolder, wallpaper.image_name)
                    if (wallpaperFile.exists()) {
                        Glide.with(context)
                            .load(wallpaperFile)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.binding.imageView)
                    }
                }
            }
        }

        holder.itemView.setOnClickListener { view ->
            invokeItemClick(wallpaper, position, view)
        }
    }

    /**
     * Lists the folder and compares names exactly, e.g. an item with folder "ocean" counts as
     * downloaded only if filesDir/background/ocean holds a file named exactly its video_name; a
     * missing or empty folder gives false.
     */
    private fun isVideoDownloaded(context: Context, item: MagicalWallpaper): Boolean {
        val folder = File(context.filesDir, "background/${item.folder}")
        if (folder.exists()) {
            val files = folder.list()
            if (files.isNullOrEmpty()) {
                return false
            } else {
                for (fileName in files) {
                    if (fileName == item.video_name) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun loadData(data: List<MagicalWallpaper>) {
        items = data
        filteredItems = data

        val storageRef = FirebaseStorage.getInstance().reference
        // Thumbnails come from led_edge/background/<folder>/video_thumbnail/<image_name>; answers
        // arrive later in any order, and a failure leaves image_url unchanged.
        data.forEach { item ->
            storageRef
                .child("led_edge/background/${item.folder}/video_thumbnail/${item.image_name}").downloadUrl
                .addOnSuccessListener { uri ->
                    updateImageUri(data, item, uri)
                }
                .addOnFailureListener { e ->
                    ignoreError(e)
                }
        }
    }

    /**
     * Writes the URL into the loaded list, then redraws the item's rows among filteredItems.
     */
    private fun updateImageUri(
        data: List<MagicalWallpaper>,
        item: MagicalWallpaper,
        uri: Uri?
    ) {
        // indexOf compares with equals, so the first item in data that equals this one receives
        // the URL.
        val index = data.indexOf(item)
        data[index].image_url = uri
        refreshItem(item)
    }

    private fun ignoreError(e: Exception) {

    }
}
