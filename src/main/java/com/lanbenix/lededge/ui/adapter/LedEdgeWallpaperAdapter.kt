/*
 * Backs a RecyclerView of LedEdgeWallpaper items that can be narrowed by category. loadData sets
 * both the full list and the shown list, then asks Firebase Storage for each item's background
 * URL. Each answer is written into the item, and that item's row is redrawn. The filter rebuilds
 * filteredItems from items, and the count, binding and clicks all read filteredItems, so row
 * positions refer to the filtered list rather than the full one. Two reserved names bind as fixed
 * entries with a bundled image and title, and every other item binds as a wallpaper preview with a
 * border.
 */
package com.lanbenix.lededge.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemLedEdgeBinding
import app.ui.helpers.setOnSafeClickListener
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.lededge.models.ColorSet
import com.lanbenix.lededge.models.LedEdgeWallpaper
import com.lanbenix.lededge.ultis.StorageConfigUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import res.AppResources

internal class LedEdgeWallpaperAdapter(
    private val onItemClick: (wallpaper: LedEdgeWallpaper, position: Int) -> Unit
) : RecyclerView.Adapter<LedEdgeWallpaperAdapter.LedEdgeViewHolder>(), Filterable {

    /**
     * Full list from loadData; performFiltering always starts from this list and not from
     * filteredItems, so one narrowing does not build on the one before.
     */
    private var items: List<LedEdgeWallpaper> = ArrayList()
    /**
     * The list the RecyclerView shows; getItemCount, onBindViewHolder and updateBackgroundUri all
     * index into it.
     */
    private var filteredItems: List<LedEdgeWallpaper> = ArrayList()

    class LedEdgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemLedEdgeBinding.bind(itemView)
    }

    override fun getFilter(): Filter = filter

    /**
     * Filters the wallpapers by category; an empty query shows all of them.
     */
    private val filter: Filter = object : Filter() {
        // Runs off the main thread; the match is a case-sensitive substring test, so a category
        // "Neon Love" matches the query "Neon" but not "neon".
        override fun performFiltering(query: CharSequence?): FilterResults {
            val queryString = query?.toString() ?: ""

            val filteredList: List<LedEdgeWallpaper> = if (queryString == "") {
                items
            } else {
                items.filter { it.category.contains(query ?: "") }
            }

            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(query: CharSequence?, filterResults: FilterResults?) {
            // Runs on the main thread, so the list swap and the full redraw happen together; a
            // null result leaves an empty list.
            filteredItems = if (filterResults?.values == null) arrayListOf() else filterResults.values as MutableList<LedEdgeWallpaper>
            notifyDataSetChanged()
        }
    }

    private fun invokeItemClick(wallpaper: LedEdgeWallpaper, position: Int, view: View) {
        onItemClick.invoke(wallpaper, position)
    }

    override fun getItemCount(): Int = filteredItems.size

    /**
     * Ids are positions within the shown list, so after filtering the same id can refer to a
     * different wallpaper.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LedEdgeViewHolder {
        return LedEdgeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                AppResources.LayoutIds.itemLedEdgeWallpaper,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: LedEdgeViewHolder, position: Int) {
        val wallpaper = filteredItems[position]

        // Views are recycled, so each visibility changed below is reset first; the pro icon shows
        // only for pro items while ads are not disabled.
        holder.binding.badge.visibility = View.GONE
        holder.binding.imgPro.isVisible = !AdUnitIds.adsDisabled && wallpaper.isPro
        holder.binding.borderView.visibility = View.GONE
        holder.binding.overlay.visibility = View.VISIBLE
        holder.binding.titleText.visibility = View.VISIBLE

        // Two reserved names stand for fixed entries that show a bundled drawable and a localized
        // title instead of a wallpaper; any other name is treated as a real wallpaper.
        when (wallpaper.name) {
            "type_background_color" -> {
                holder.binding.imageView.visibility = View.GONE
                holder.binding.thumbnailView.visibility = View.VISIBLE

                holder.itemView.context?.let { context ->
                    Glide.with(context)
                        .load(AppResources.DrawableIds.colorBackground)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.binding.thumbnailView)
                    holder.binding.titleText.text = context.getString(AppResources.StringIds.colorBackgroundTitle)
                }
            }

            "type_background_gallery" -> {
                holder.binding.imageView.visibility = View.GONE
                holder.binding.thumbnailView.visibility = View.VISIBLE

                holder.itemView.context?.let { context ->
                    Glide.with(context)
                        .load(AppResources.DrawableIds.galleryBackground)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.binding.thumbnailView)
                    holder.binding.titleText.text = context.getString(AppResources.StringIds.galleryBackgroundTitle)
                }
            }

            else -> {
                // Real wallpapers show the preview, the border and the download badge, and hide
                // the overlay and the title.
                holder.binding.overlay.visibility = View.GONE
                holder.binding.badge.visibility = View.VISIBLE
                holder.binding.borderView.visibility = View.VISIBLE
                holder.binding.imageView.visibility = View.VISIBLE
                holder.binding.thumbnailView.visibility = View.GONE
                holder.binding.titleText.visibility = View.GONE

                // The remote URL is loaded first; if a local copy exists, the later Glide load
                // into the same ImageView replaces that request.
                holder.itemView.context?.let { context ->
                    Glide.with(context)
                        .load(wallpaper.backgroundUri)
                        .into(holder.binding.imageView)

                    if (StorageConfigUtils.getInstance()
                            .hasWallpaperFile(
                                context,
                                wallpaper
                            )
                    ) {
                        holder.binding.badge.visibility = View.GONE

                        // The local copy is expected at
                        // filesDir/wallpaper/<name>/<backgroundName>; a zero-length file is
                        // skipped, so the remote preview stays.
                        val wallpaperFolder = File(context.filesDir, "wallpaper/${wallpaper.name}")
                        if (wallpaperFolder.exists()) {
                            val wallpaperFile = File(wallpaperFolder, wallpaper.backgroundName)
                            if (wallpaperFile.exists()) {
                                if (wallpaperFile.length() > 0) {
                                    Glide.with(context.applicationContext).load(wallpaperFile)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .into(holder.binding.imageView)
                                }
                            }
                        }
                    }

                    // The shape "line", and any item without an icon, get a border with no icon;
                    // other shapes draw the icon along the border.
                    if (wallpaper.borderShape == "line") {
                        holder.binding.borderView.clearBorder()
                    } else {
                        wallpaper.icon?.let { icon ->
                            holder.binding.borderView.setBorder(
                                context,
                                wallpaper.borderShape,
                                icon
                            )
                        } ?: run {
                            holder.binding.borderView.clearBorder()
                        }
                    }
                }

                val colors = wallpaper.colors
                // Exactly six colours form the border's colour set, with fixed radius 20 and
                // stroke 6; with any other count none of these setters are called.
                if (colors.size == 6) {
                    val colorSet = ColorSet("Theme Color", colors[0], colors[1], colors[2], colors[3], colors[4], colors[5], false)
                    holder.binding.borderView.setColorSet(colorSet)
                    holder.binding.borderView.setCornerRadius(20)
                    holder.binding.borderView.setStrokeWidth(6)
                }
            }
        }

        // The click reports the item and the position it had when this row was bound.
        holder.itemView.setOnSafeClickListener { view ->
            invokeItemClick(wallpaper, position, view)
        }
    }

    /**
     * Both lists are replaced together, so an earlier filter result no longer applies until the
     * filter runs again.
     */
    fun loadData(data: List<LedEdgeWallpaper>) {
        items = data
        filteredItems = data

        val storageRef = FirebaseStorage.getInstance().reference
        // One download-URL request per item, at led_edge/wallpaper/<backgroundName>; answers
        // arrive after this method returns, in any order, and a failure leaves that item's URL
        // unchanged.
        data.forEach { item ->
            storageRef.child("led_edge/wallpaper/${item.backgroundName}").downloadUrl
                .addOnSuccessListener { uri ->
                    updateBackgroundUri(data, item, uri)
                }
                .addOnFailureListener { e ->
                    ignoreError(e)
                }
        }
    }

    /**
     * Writes the URL into the loaded item and redraws that item's row among filteredItems, if it
     * is shown there.
     */
    private fun updateBackgroundUri(
        data: List<LedEdgeWallpaper>,
        item: LedEdgeWallpaper,
        uri: Uri?
    ) {
        // The row is found by identity among the shown items. If loadData has since replaced
        // the list, or a filter hides the item, no row is redrawn.
        item.backgroundUri = uri
        val index = filteredItems.indexOfFirst { it === item }
        if (index >= 0) notifyItemChanged(index)
    }

    private fun ignoreError(e: Exception) {

    }

}
