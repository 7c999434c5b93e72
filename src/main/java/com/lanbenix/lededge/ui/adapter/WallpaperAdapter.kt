/*
 * Lists LedEdgeWallpaper entries filtered by category text and renders each row in one of three
 * ways. There are two fixed entries, one for a background color and one for a gallery background,
 * and a live edge-light preview for every other wallpaper. setWallpapers stores the list as both
 * source and shown list, then asks Firebase Storage for each background's download URL and rebinds
 * that row when the URL arrives. The filter narrows wallpapers into filteredWallpapers, which
 * positions, counts and binding read. A tap reports the wallpaper with its filtered position.
 */
package com.lanbenix.lededge.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.ListItemBinding
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.lededge.models.ColorSet
import com.lanbenix.lededge.models.LedEdgeWallpaper
import com.lanbenix.lededge.ultis.StorageConfigUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.storage.FirebaseStorage
import res.R
import app.ui.helpers.setOnSafeClickListener
import java.io.File

class WallpaperAdapter(private val onItemClick: (LedEdgeWallpaper, Int) -> Unit) :
    RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder>(), Filterable {

    /**
     * Full list from setWallpapers; every filter pass starts from it.
     */
    private var wallpapers: List<LedEdgeWallpaper> = ArrayList()
    /**
     * Rows actually shown; the same list as wallpapers until a filter runs.
     */
    private var filteredWallpapers: List<LedEdgeWallpaper> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false)
        return WallpaperViewHolder(view)
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        // Holders are recycled, so every toggled view is reset first. Otherwise a holder last used
        // for a preview would keep its preview views visible when reused for a fixed entry.
        val wallpaper = filteredWallpapers[position]
        holder.binding.thirdImage.visibility = View.GONE
        // The pro badge appears only for pro wallpapers while ads are enabled.
        holder.binding.actionImage.visibility =
            if (!AdUnitIds.ADS_DISABLED && wallpaper.isPro) View.VISIBLE else View.GONE
        holder.binding.edgeLightView.visibility = View.GONE
        holder.binding.divider.visibility = View.VISIBLE
        holder.binding.titleText.visibility = View.VISIBLE

        // The two fixed names pick a bundled image and a title string, and any other name is
        // treated as a downloadable wallpaper preview.
        when (wallpaper.name) {
            "type_background_color" -> {
                holder.binding.firstImage.visibility = View.GONE
                holder.binding.secondImage.visibility = View.VISIBLE
                val context = holder.itemView.context
                if (context != null) {
                    Glide.with(context).load(R.drawable.img_background_color)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.binding.secondImage)
                    holder.binding.titleText.text = context.getString(R.string.title_background_color)
                }
            }
            "type_background_gallery" -> {
                holder.binding.firstImage.visibility = View.GONE
                holder.binding.secondImage.visibility = View.VISIBLE
                val context = holder.itemView.context
                if (context != null) {
                    Glide.with(context).load(R.drawable.img_background_gallery)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.binding.secondImage)
                    holder.binding.titleText.text = context.getString(R.string.title_background_gallery)
                }
            }
            else -> {
                holder.binding.divider.visibility = View.GONE
                holder.binding.thirdImage.visibility = View.VISIBLE
                holder.binding.edgeLightView.visibility = View.VISIBLE
                holder.binding.firstImage.visibility = View.VISIBLE
                holder.binding.secondImage.visibility = View.GONE
                holder.binding.titleText.visibility = View.GONE
                val context = holder.itemView.context
                if (context != null) {

                    // backgroundUri stays unset until the download URL lookup started in
                    // setWallpapers succeeds, and that success rebinds this row with it.
                    Glide.with(context).load(wallpaper.backgroundUri).into(holder.binding.firstImage)

                    // Prefer the locally stored background once the wallpaper is on the device
                    if (StorageConfigUtils.getInstance().hasWallpaperFile(context, wallpaper)) {
                        holder.binding.thirdImage.visibility = View.GONE
                        // Checks filesDir/wallpaper/<name>/<backgroundName>, e.g.
                        // filesDir/wallpaper/aurora/bg.png for a wallpaper named aurora. An empty
                        // file is ignored, and NONE skips Glide's disk cache for a file that is
                        // already local.
                        val wallpaperFolder = File(context.filesDir, "wallpaper/${wallpaper.name}")
                        if (wallpaperFolder.exists()) {
                            val bitmapFile = File(wallpaperFolder, wallpaper.backgroundName)
                            if (bitmapFile.exists() && bitmapFile.length() > 0) {
                                Glide.with(context.applicationContext).load(bitmapFile)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(holder.binding.firstImage)
                            }
                        }
                    }

                    // A "line" shape, or any shape on a wallpaper with no icon, gets the plain
                    // line border; otherwise the border is built from the shape name and the icon.
                    if (wallpaper.borderShape == "line") {
                        holder.binding.edgeLightView.showLineBorder()
                    } else {
                        val icon = wallpaper.icon
                        if (icon != null) {
                            holder.binding.edgeLightView.showIconBorder(
                                context, wallpaper.borderShape, icon
                            )
                        } else {
                            holder.binding.edgeLightView.showLineBorder()
                        }
                    }
                }

                // Only exactly six colors become a ColorSet. With any other count these setters
                // are skipped, and the recycled view keeps the colors, width and speed it already
                // had.
                if (wallpaper.colors.size == 6) {
                    val colorSet = ColorSet(
                        "Theme Color",
                        wallpaper.colors[0],
                        wallpaper.colors[1],
                        wallpaper.colors[2],
                        wallpaper.colors[3],
                        wallpaper.colors[4],
                        wallpaper.colors[5],
                        false
                    )
                    holder.binding.edgeLightView.setColorSet(colorSet)
                    holder.binding.edgeLightView.setBorderWidth(20)
                    holder.binding.edgeLightView.setSpeed(6)
                }
            }
        }


        // position is the row's index in filteredWallpapers when it was bound.
        holder.itemView.setOnSafeClickListener {
            onItemClick(wallpaper, position)
        }
    }

    /**
     * The id is the position, so it follows the slot rather than the wallpaper.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return filteredWallpapers.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    // Keeps the wallpapers whose category contains the query
    private val filter: Filter = object : Filter() {
        // Android runs this off the UI thread. A null or empty query returns the full list;
        // otherwise it keeps wallpapers whose category contains the query, case-sensitively, e.g.
        // "Neon" matches "Neon Lights" but not "neon".
        override fun performFiltering(
            charSequence: CharSequence?
        ): FilterResults {
            val query = charSequence?.toString() ?: ""
            val filteredList =
                if (query == "") {
                    wallpapers
                } else {
                    wallpapers.filter {
                        it.category.contains(charSequence ?: "")
                    }
                }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        // Runs on the UI thread and swaps in the result; a null result empties the shown list.
        override fun publishResults(
            charSequence: CharSequence?,
            filterResults: FilterResults?
        ) {
            filteredWallpapers =
                if (filterResults?.values == null) {
                    ArrayList()
                } else {
                    filterResults.values as MutableList<LedEdgeWallpaper>
                }
            notifyDataSetChanged()
        }
    }

    /**
     * Both lists are replaced without filtering, so a query applied earlier takes effect again
     * only when filter is called anew.
     */
    fun setWallpapers(data: List<LedEdgeWallpaper>) {
        wallpapers = data
        filteredWallpapers = data

        // Resolve each background's download URL and refresh its row once it is known
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.reference
        data.forEach {
            // Each background is looked up by file name under led_edge/wallpaper. On success the
            // URI is written onto the first entry of data equal to it, found with indexOf.
            storageRef.child("led_edge/wallpaper/${it.backgroundName}").downloadUrl
                .addOnSuccessListener { uri ->
                    data[data.indexOf(it)].backgroundUri = uri
                    // The row is looked up in the current filtered list, which may have changed
                    // since the request. An entry filtered out is updated without a redraw and
                    // shows the URI once it is listed again.
                    val position = filteredWallpapers.indexOf(it)
                    if (position >= 0) notifyItemChanged(position)
                }
                .addOnFailureListener { exception ->
                }
        }
    }

    /**
     * Binds the generated layout class to the view already inflated in onCreateViewHolder instead
     * of inflating a new one.
     */
    class WallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ListItemBinding = ListItemBinding.bind(itemView)
    }
}
