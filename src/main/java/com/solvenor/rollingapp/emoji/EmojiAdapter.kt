/*
 * Feeds a RecyclerView grid of emoji. setItems and setCategory supply the source list, and each
 * change to items, category or selection runs updateVisibleItems. That method filters by category,
 * reassigns Pro flags by position, drops selected entries and rebuilds the whole list.
 * visibleItems and visiblePositions are rebuilt together, so each shown row maps back to its index
 * in the category-filtered list, which the gift badge and click callbacks receive. Selection and
 * download state are kept as folder/fileName strings from keyFor, so they still match after
 * markProFlags replaces items with copies. setLoading triggers a lightweight payload bind that
 * only toggles the progress and download indicators.
 */
package com.solvenor.rollingapp.emoji

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEmojiBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.Emoji
import com.solvenor.rollingapp.models.SelectedEmoji
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.utils.EmojiUtils
import com.solvenor.rollingapp.utils.InviteProgressTracker

/**
 * Passed to notifyItemChanged so the partial bind updates only the loading indicators and leaves
 * the image and badges as they are.
 */
private const val PAYLOAD_LOADING_CHANGED = "loading_changed"

/**
 * Compared against the index within the category-filtered list, not the full list, so each
 * category has its own first four free items.
 */
private const val FREE_COUNT = 4 // first 4 free, rest with i >= 4 are Pro

class EmojiAdapter(
    private val onItemClick: (Emoji, Int) -> Unit,
    private val onLinkClick: (Emoji, Int) -> Unit = { _, _ -> },
) : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {
    /** All items (populated by setItems, never mutated). */
    private var allItems: List<Emoji> = emptyList()

    /** Current category filter. */
    private var category: String = ""

    /** Items actually shown in RecyclerView (after filter + selected-removed). */
    var visibleItems: List<Emoji> = emptyList()
        private set

    /** Maps each visible position to the item's index in the category-filtered list. */
    private var visiblePositions: List<Int> = emptyList()

    // Keys of items the user picked; these items are hidden from the grid, and the set's size is
    // what selectedCount reports.
    private val selectedKeys = mutableSetOf<String>()
    // Keys of items with a download in progress; each bind reads this to show the progress bar and
    // disable the row.
    private val loadingKeys = mutableSetOf<String>()

    val selectedCount: Int get() = selectedKeys.size

    fun setItems(list: List<Emoji>) {
        allItems = list
        updateVisibleItems()
    }

    fun setCategory(cat: String) {
        category = cat
        updateVisibleItems()
    }

    // Only the matching visible row is notified: starting a load sends the payload for a partial
    // bind, while finishing does a full rebind so the image and link icon reflect the new
    // downloaded state. If the item is filtered out or selected, only the set changes.
    fun setLoading(item: Emoji, loading: Boolean) {
        val key = keyFor(item)
        if (loading) loadingKeys.add(key) else loadingKeys.remove(key)
        val pos = visibleItems.indexOfFirst { keyFor(it) == key }
        if (pos >= 0) if (loading) notifyItemChanged(pos, PAYLOAD_LOADING_CHANGED) else notifyItemChanged(pos)
    }

    fun isLoading(item: Emoji) = loadingKeys.contains(keyFor(item))

    fun isSelected(item: Emoji) = selectedKeys.contains(keyFor(item))

    // Replaces the selection wholesale, then rebuilds the visible list so exactly those items
    // disappear from the grid.
    fun setSelectedKeys(keys: Set<String>) {
        selectedKeys.clear()
        selectedKeys.addAll(keys)
        updateVisibleItems()
    }

    // Returns true when the item became selected; either way it moves out of or back into the
    // visible list, because updateVisibleItems drops selected keys.
    fun toggleSelected(item: Emoji): Boolean {
        val key = keyFor(item)
        val nowSelected = if (selectedKeys.contains(key)) {
            selectedKeys.remove(key)
            false
        } else {
            selectedKeys.add(key)
            true
        }
        updateVisibleItems()
        return nowSelected
    }

    fun clearSelection() {
        selectedKeys.clear()
        updateVisibleItems()
    }

    /** Re-filter by the current category, re-mark Pro flags and drop items in selectedKeys. */
    private fun updateVisibleItems() {
        // An empty category means no filter, so every item is shown.
        val shortList = if (category.isEmpty()) allItems else allItems.filter { it.category == category }
        // Pro flags are assigned after filtering but before selected items are removed, so an
        // item's free or Pro status depends on its position in the category and does not shift
        // when other items are selected.
        val marked = markProFlags(shortList)
        val newVisible = ArrayList<Emoji>(marked.size)
        val newPositions = ArrayList<Int>(marked.size)
        // Example: for filtered items A, B, C with B selected, visibleItems becomes [A, C] and
        // visiblePositions [0, 2].
        marked.forEachIndexed { idx, item ->
            if (!selectedKeys.contains(keyFor(item))) {
                newVisible.add(item)
                newPositions.add(idx)
            }
        }
        visibleItems = newVisible
        visiblePositions = newPositions
        // A full refresh, because filtering and removal can change any position.
        notifyDataSetChanged()
    }


    // Only items whose flag differs are copied; the others stay the same instances. With
    // FREE_COUNT 4, indices 0 to 3 get isPro false and index 4 onward gets true.
    private fun markProFlags(list: List<Emoji>): List<Emoji> {
        return list.mapIndexed { i, e ->
            val isPro = i >= FREE_COUNT
            if (e.isPro == isPro) e else e.copy(isPro = isPro)
        }
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        bindItem(holder, visibleItems[position], visiblePositions[position])
    }

    override fun onBindViewHolder(
        holder: EmojiViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // An empty payload list means a full rebind was requested, as from notifyItemChanged
        // without a payload or from notifyDataSetChanged.
        if (payloads.isEmpty()) {
            bindItem(holder, visibleItems[position], visiblePositions[position])
        } else {
            val item = visibleItems[position]
            // Updates the progress bar, the download icon and the enabled state; the image, badges
            // and click listeners keep their last full bind.
            if (payloads.contains(PAYLOAD_LOADING_CHANGED)) {
                val isLoading = loadingKeys.contains(keyFor(item))
                val isDownloaded = EmojiUtils().isDownloaded(holder.itemView.context, item)
                holder.binding.progressDownload.visibility =
                    if (isLoading) View.VISIBLE else View.GONE
                holder.binding.imgDownload.visibility =
                    if (!isDownloaded && !isLoading) View.VISIBLE else View.GONE
                holder.itemView.isEnabled = !isLoading
            }
        }
    }

    // originalIndex is the item's index in the category-filtered list, and it is used for the
    // invite level check.
    private fun bindItem(holder: EmojiViewHolder, item: Emoji, originalIndex: Int) {
        val context = holder.itemView.context
        val emojiUtils = EmojiUtils()
        val key = keyFor(item)
        // Downloaded emoji are loaded from the local file with Glide's disk cache turned off, so
        // each load reads the file as it currently is; other emoji are loaded from the storage
        // reference.
        if (emojiUtils.isDownloaded(context, item)) {
            Glide.with(context.applicationContext)
                .load(emojiUtils.getEmojiFile(context, item.folder, item.fileName))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.binding.imgEmoji)
        } else {
            Glide.with(context.applicationContext)
                .load(emojiUtils.getStorageReference(item))
                .into(holder.binding.imgEmoji)
        }
        val isDownloaded = emojiUtils.isDownloaded(context, item)
        val isLoading = loadingKeys.contains(key)

        // Pro badge — hidden when user is Pro
        holder.binding.imgPro.visibility = if (item.isPro && !BaseBillingActivity.isPurchased()) View.VISIBLE else View.GONE

        // Gift badge — hidden once unlocked or for Pro users
        holder.binding.imgGift.visibility =
            if (InviteProgressTracker.isValidLevel(originalIndex) && !InviteProgressTracker.isComplete(context, originalIndex) && !BaseBillingActivity.isPurchased())
                View.VISIBLE else View.GONE

        // Download — visible if not downloaded and not loading
        holder.binding.imgDownload.visibility =
            if (!isDownloaded && !isLoading) View.VISIBLE else View.GONE

        // Link emoji — visible if downloaded
        holder.binding.imgLink.visibility =
            if (isDownloaded) View.VISIBLE else View.GONE
        // The selected link drawable needs both a downloaded file and a SelectedEmoji record that
        // reports a linked app; this runs a database query on every full bind.
        holder.binding.imgLink.setImageResource(
            if (isDownloaded && hasLinkedApp(item)) R.drawable.ic_link_app_selected else R.drawable.ic_link_app
        )

        // Progress — visible if loading
        holder.binding.progressDownload.visibility =
            if (isLoading) View.VISIBLE else View.GONE

        // A disabled row ignores taps while its download is running.
        holder.itemView.isEnabled = !isLoading

        // The position is read at tap time rather than at bind time, because the list may have
        // shifted since. NO_POSITION means the row is being removed or is not laid out, and the
        // tap is ignored. Callbacks get the filtered-list index, not the row position.
        holder.itemView.setOnClickListener { view ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick.invoke(item, visiblePositions[pos])
            }
        }
        holder.binding.imgLink.setOnClickListener { view ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onLinkClick.invoke(item, visiblePositions[pos])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val binding = ItemEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmojiViewHolder(binding)
    }

    override fun getItemCount() = visibleItems.size

    // Rebinds every visible row without changing the list, so badges that depend on purchase
    // status or invite progress are checked again.
    fun refreshAll() {
        notifyItemRangeChanged(0, itemCount)
    }

    class EmojiViewHolder(val binding: ItemEmojiBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** Stable key: folder + fileName. */
        fun keyFor(item: Emoji) = "${item.folder}/${item.fileName}"

        /**
         * True only when the first matching record's hasLinkedApp returns true; no match or a null
         * result gives false.
         */
        fun hasLinkedApp(item: Emoji): Boolean {
            return try {
                // The lookup matches fileName and folder. Any exception from the query is
                // reported as not linked.
                val items = SugarRecord.find(
                    SelectedEmoji::class.java,
                    "NAME = ? AND FOLDER = ?",
                    item.fileName,
                    item.folder
                )
                items?.firstOrNull()?.hasLinkedApp() == true
            } catch (e: Exception) {
                false
            }
        }
    }
}
