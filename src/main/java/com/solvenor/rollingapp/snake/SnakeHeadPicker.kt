package com.solvenor.rollingapp.snake

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSnakeHeadBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.storage.StorageReference
import com.solvenor.rollingapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Head picker: cached heads apply at once, others are downloaded on select and then applied.
 * Each instance owns its own adapter and only shows the spinner of its own download.
 *
 * Install [adapter] on a RecyclerView yourself (with a layoutManager of your choice).
 * Call [setItems] once the list is known.
 *
 * @param inGrid true = item width fills its grid cell; false = self-sized item.
 */
class SnakeHeadPicker(
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val inGrid: Boolean,
    private val isPro: () -> Boolean,
    private val onPremiumClick: (SnakeHeadItem) -> Unit,
    private val onInviteClick: (SnakeHeadItem) -> Unit,
    private val onSelected: (key: String) -> Unit
) {
    val adapter = SnakeHeadAdapter()

    /** Items currently shown by [adapter]. */
    val items: List<SnakeHeadItem>
        get() = adapter.items

    /** Key currently being downloaded+applied; only that row shows its spinner. */
    private var selectedName: String? = null

    /**
     * True when a non-Pro user still has to unlock this invite head. Recomputed for every
     * view-holder bind and again for the click path.
     */
    private fun needsUnlock(item: SnakeHeadItem): Boolean =
        !isPro() && SnakeHeadStorage.isLocked(activity, item.key)

    private fun dispatchClick(item: SnakeHeadItem) {
        // Checked in this order so a Pro-only head opens the premium flow for a non-Pro user, even
        // when it is also an invite head, and never reaches choose().
        if (item.isPro && !isPro()) {
            onPremiumClick(item)
        } else if (needsUnlock(item)) {
            onInviteClick(item)
        } else {
            choose(item)
        }
    }

    fun setItems(items: List<SnakeHeadItem>) {
        adapter.updateItems(items)
    }

    inner class SnakeHeadAdapter : RecyclerView.Adapter<SnakeHeadAdapter.SnakeHeadViewHolder>() {

        /** Items currently shown. */
        var items: List<SnakeHeadItem> = emptyList()
            private set

        /**
         * Replaces the whole list. Every row rebinds, so the selection, badge and spinner states
         * are all recomputed.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateItems(items: List<SnakeHeadItem>) {
            this.items = items
            notifyDataSetChanged()
        }

        inner class SnakeHeadViewHolder(val binding: ItemSnakeHeadBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnakeHeadViewHolder {
            val binding = ItemSnakeHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            if (inGrid) {
                // In a grid the item fills its cell, with a 4dp margin on every side.
                @SuppressLint("UseKtx")
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Converts 4dp to pixels. For example, a density of 2.75 gives 11px, because
                    // the fraction is dropped.
                    val m = (4 * parent.resources.displayMetrics.density).toInt()
                    setMargins(m, m, m, m)
                }
            }
            return SnakeHeadViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: SnakeHeadViewHolder, position: Int) {
            val item = items[position]
            // getSelectedKey returns "" when the stored key is not usable, so in that case no row
            // is marked selected.
            val selected = item.key == SnakeHeadStorage.getSelectedKey(activity)
            holder.binding.apply {
                tvHeadName.text = SnakeHeadStorage.getDisplayName(activity, item.ref)
                root.isSelected = selected
                imgHeadChecked.visibility = if (selected) View.VISIBLE else View.GONE
                imgHeadPro.visibility = if (item.isPro && !isPro()) View.VISIBLE else View.GONE
                // Gift badge on invite heads that a non-Pro user still has to unlock.
                imgHeadGift.visibility = if (needsUnlock(item)) View.VISIBLE else View.GONE
                // Spinner only on the head being downloaded.
                pbHead.visibility = if (item.ref != null && item.ref.name == selectedName) View.VISIBLE else View.GONE
                loadIcon(activity, imgHead, item.ref)
                // Passes the item bound now. Because the listener is replaced on every bind, a
                // recycled row never clicks its old item.
                root.setOnClickListener { dispatchClick(item) }
            }
        }
    }

    /** Applies [item]; a cloud head that is not cached yet is downloaded first. */
    fun choose(item: SnakeHeadItem) {
        val ref = item.ref
        // The default head or a cached file applies at once. Clearing selectedName also makes any
        // download still running drop its result at the stale check below.
        if (ref == null || SnakeHeadStorage.isCached(activity, ref.name)) {
            selectedName = null
            applyHead(item.key)
            return
        }
        // Same head already downloading: a stray double-tap must not launch a second download.
        if (ref.name == selectedName) return
        // Set before launching so a second tap is ignored and the spinner shows straight away.
        selectedName = ref.name
        refreshAdapter()
        scope.launch {
            val ok = try {
                withContext(Dispatchers.IO) { SnakeHeadStorage.downloadToFile(activity, ref) }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // A newer selection moved on — a stale completion must not overwrite the newer head.
            if (selectedName != ref.name) return@launch
            selectedName = null
            if (ok) {
                // Cloud heads use their file name as the selection key, which is also how their
                // local file is found.
                applyHead(ref.name)
            } else {
                // Refreshes to hide the spinner. Nothing is selected, so the previous head stays
                // applied.
                refreshAdapter()
                Toast.makeText(activity, R.string.snake_head_download_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun applyHead(name: String) {
        SnakeHeadStorage.selectKey(activity, name)
        refreshAdapter()
        onSelected(name)
    }

    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    companion object {
        /** Max heads kept by [withSelectedFirst]. */
        const val MAX_ITEMS = 10

        /**
         * The first item, with a null reference, is the built-in default. With an empty remote
         * list only the default is offered.
         */
        fun toItems(remote: List<StorageReference>): List<SnakeHeadItem> =
            listOf(SnakeHeadItem(null)) + remote.map { SnakeHeadItem(it) }

        /**
         * Loads an icon into [view]. Uncached cloud heads load straight from their storage
         * reference without being saved.
         */
        fun loadIcon(activity: Activity, view: ImageView, reference: StorageReference?) {
            // Glide.with throws for a destroyed activity.
            if (activity.isDestroyed) return
            if (reference == null) {
                // Clears any pending load so a recycled view isn't later overwritten by an older
                // request.
                Glide.with(activity).clear(view)
                view.setImageResource(R.drawable.ic_snake_head_default)
            } else if (SnakeHeadStorage.isCached(activity, reference.name)) {
                val file = SnakeHeadStorage.getLocalFile(activity, reference.name)
                // The signature follows the file's modification time, so a re-downloaded file at
                // the same path isn't served from Glide's cache.
                Glide.with(activity).load(file).signature(ObjectKey(file.lastModified())).into(view)
            } else {
                Glide.with(activity).load(reference).override(256).dontAnimate().into(view)
            }
        }

        /**
         * The first [MAX_ITEMS] heads; if the selected head is not among them, it is put first
         * and the last of them is left out.
         */
        fun withSelectedFirst(activity: Activity, all: List<SnakeHeadItem>): List<SnakeHeadItem> {
            val items = all.take(MAX_ITEMS)
            val selected = SnakeHeadStorage.getSelectedKey(activity)
            if (items.any { it.key == selected }) return items
            val selectedItem = all.firstOrNull { it.key == selected } ?: return items
            // For example, with 12 heads and the 11th selected, the result is the 11th followed by
            // the first 9, which is 10 in all. An unknown or empty selection returns the first 10
            // unchanged.
            return listOf(selectedItem) + items.take(MAX_ITEMS - 1)
        }
    }
}
