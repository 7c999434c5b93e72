/*
 * Feeds a RecyclerView of rolling backgrounds, which can start with an "add" tile and a
 * theme-wallpaper preview tile, and filters the list by category. setItems stores the full list
 * and a display copy; the Filter rebuilds the display copy from the full list. Both paths go
 * through applyProLimit, so only the first four shown entries stay free. Adapter positions are
 * offset by the extra tiles, and the preview tile counts only while no filter text is active.
 * Bound items load a local thumbnail when downloaded or a remote reference otherwise, and clicks
 * go to the invite or item callback.
 */
package com.solvenor.rollingapp.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Filter
import android.widget.Filterable
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.BackgroundRolling
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.utils.BackgroundUtils
import com.solvenor.rollingapp.utils.InviteProgressTracker
import app.binding.ItemAddBackgroundBinding
import app.binding.ItemBackgroundRollingBinding
import app.binding.ItemThemeBackgroundBinding
import java.io.File

class BackgroundRollingAdapter(
    private val showAdd: Boolean = false,
    private val onAddClick: (() -> Unit) = {},
    private val previewFile: File? = null,
    private val onThemeWallpaperClick: (File) -> Unit = {},
    private val onInviteClick: (Int, Int) -> Unit = { _, _ -> },
    private val onItemClick: (BackgroundRolling, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // Full list from setItems; filtering always starts from this, never from displayItems.
    private var items: List<BackgroundRolling> = ArrayList()
    // What is shown after filtering and pro marking; its index is the adapter position minus
    // getExtraItemCount().
    private var displayItems: List<BackgroundRolling> = ArrayList()
    // True when the last filter text was null or empty; it gates the preview tile.
    private var filterEmpty: Boolean = true

    private val filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val charSearch = charSequence?.toString().orEmpty()
            // An empty query returns every item; otherwise it keeps items whose category contains
            // the query, matched case-sensitively.
            val filteredItems = if (charSearch.isEmpty()) items
            else items.filter { it.category.contains(charSequence ?: "") }
            return FilterResults().apply { values = filteredItems }
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            // Missing results give an empty list, so nothing but the extra tiles is shown.
            val resultItems = if (filterResults?.values == null) ArrayList<BackgroundRolling>()
            else filterResults.values as List<BackgroundRolling>
            // Set before notifyDataSetChanged so that getItemCount and getItemViewType see the new
            // preview state.
            filterEmpty = charSequence.isNullOrEmpty()
            // Pro marking is recounted within the filtered result, so the first four matches of
            // any filter are free.
            displayItems = applyProLimit(resultItems)
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = filter

    override fun getItemCount(): Int = displayItems.size + getExtraItemCount()

    override fun getItemViewType(position: Int): Int {
        return when {
            showAdd && position == 0 -> VIEW_TYPE_HEADER
            // The preview takes the last extra slot: position 1 when the add tile is shown,
            // position 0 otherwise.
            shouldShowPreview() && position == getExtraItemCount() - 1 -> VIEW_TYPE_PREVIEW
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> AddViewHolder(
                ItemAddBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            VIEW_TYPE_PREVIEW -> PreviewViewHolder(
                ItemThemeBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> ItemViewHolder(
                ItemBackgroundRollingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddViewHolder -> holder.itemView.setOnClickListener { onAddClick.invoke() }
            is PreviewViewHolder -> {
                // previewFile is non-null whenever this view type exists, because
                // shouldShowPreview requires it.
                val file = previewFile ?: return
                Glide.with(holder.itemView.context.applicationContext)
                    .load(file)
                    .override(360, 640)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.binding.imgThemeWallpaper)
                holder.itemView.setOnClickListener { onThemeWallpaperClick.invoke(file) }
            }
            else -> {
                val binding = (holder as ItemViewHolder).binding
                // With the add tile and the preview both shown, position 2 maps to
                // displayItems[0].
                val itemPosition = position - getExtraItemCount()
                val item = displayItems[itemPosition]
                val context = holder.itemView.context
                // Holders are recycled, so the icon's visibility is reset before each bind.
                binding.downloadImage.isVisible = true
                if (BackgroundUtils().isDownloaded(context, item)) {
                    binding.downloadImage.isGone = true
                    val file = BackgroundUtils().getBackgroundFile(context, item.folder, item.thumbnailName)
                    // A missing or empty file skips the load.
                    if (file.exists() && file.length() > 0) {
                        Glide.with(context.applicationContext)
                            .load(file)
                            .override(360, 640)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.backgroundImage)
                    }
                } else {
                    binding.downloadImage.isVisible = true
                    // Not downloaded: the remote reference is loaded with Glide's default caching
                    // and a download icon is shown.
                    val storageRef = BackgroundUtils().getStorageReference(item)
                    Glide.with(context.applicationContext)
                        .load(storageRef)
                        .override(360, 640)
                        .into(binding.backgroundImage)
                    Glide.with(context.applicationContext)
                        .load(R.drawable.le_ic_download)
                        .into(binding.downloadImage)
                }
                // The pro badge appears only for items marked pro while no purchase is recorded.
                binding.proImage.isVisible = item.isPro && !BaseBillingActivity.isPurchased()
                // Items still locked behind an invite show a gift badge and open the invite flow
                val isProgressItem = InviteProgressTracker.isValidLevel(itemPosition) &&
                        !InviteProgressTracker.isComplete(
                            context,
                            itemPosition,
                            "background_rolling"
                        ) &&
                        !BaseBillingActivity.isPurchased()
                binding.giftImage.isVisible = isProgressItem
                binding.selectedImage.isGone = true
                // The invite callback gets the display index and the adapter position; the item
                // callback gets the item and the adapter position.
                holder.itemView.setOnClickListener {
                    if (isProgressItem) {
                        onInviteClick.invoke(itemPosition, position)
                    } else {
                        onItemClick.invoke(item, position)
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The preview card animates only while attached; the detach handler clears the animation
        // so it does not keep running off screen.
        if (holder is PreviewViewHolder) {
            holder.binding.cardView
                .startAnimation(AnimationUtils.loadAnimation(holder.itemView.context, R.anim.zoom_in_out))
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is PreviewViewHolder) {
            holder.binding.cardView.clearAnimation()
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()

    // Marks every item from FREE_ITEM_COUNT on as pro, the ones before as free
    private fun applyProLimit(items: List<BackgroundRolling>): List<BackgroundRolling> {
        // Items whose flag already matches are reused; the others are copied with the new flag.
        return items.mapIndexed { index, item ->
            val isPro = index >= FREE_ITEM_COUNT
            if (item.isPro == isPro) item else item.copy(isPro = isPro)
        }
    }

    // It is 2 with both the add tile and the preview, 1 with only one of them, and 0 with neither.
    private fun getExtraItemCount(): Int = (if (showAdd) 1 else 0) + if (shouldShowPreview()) 1 else 0

    // Needs both a preview file and no active filter text.
    private fun shouldShowPreview(): Boolean = previewFile != null && filterEmpty

    fun setItems(items: List<BackgroundRolling>) {
        this.items = items
        // The whole list is shown again even after a filter was applied, and filterEmpty keeps its
        // last value.
        this.displayItems = applyProLimit(items)
        notifyDataSetChanged()
    }

    class AddViewHolder(
        val binding: ItemAddBackgroundBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class PreviewViewHolder(
        val binding: ItemThemeBackgroundBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class ItemViewHolder(
        val binding: ItemBackgroundRollingBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_PREVIEW = 2
        /**
         * Display indices 0 to 3 are free; index 4 and above are marked pro.
         */
        private const val FREE_ITEM_COUNT = 4
    }
}
