/*
 * Shows a mixed list of section headers and two kinds of picker rows. An IconRow is an icon file
 * that may already have an app assigned. An AppRow is an installed app shown with an add
 * placeholder where its new icon would go. Both row kinds use the same AppViewHolder layout, so
 * each bind resets every view it touches. Click handlers look up the row by adapter position when
 * the click happens. They then pass the row to the constructor callbacks. Toggling an IconRow
 * flips its isSelected flag in place.
 */
package com.solvenor.rollingapp.customicon

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvenor.rollingapp.R
import app.binding.ItemInstallCustomIconBinding
import app.binding.ItemInstallCustomIconHeaderBinding

class AppIconAdapter(
    private val onToggle: (PickerRow.IconRow) -> Unit,
    private val onAssignApp: (PickerRow.IconRow) -> Unit,
    private val onAssignIcon: (PickerRow.AppRow) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by submitItems; rows inside it may still be changed in place when a
     * selection is toggled.
     */
    private var items: List<PickerRow> = emptyList()

    class HeaderViewHolder(val binding: ItemInstallCustomIconHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class AppViewHolder(val binding: ItemInstallCustomIconBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun submitItems(newItems: List<PickerRow>) {
        items = newItems
        // Rebinds every row without diffing, so even a small change redraws the whole list.
        notifyDataSetChanged()
    }

    /**
     * Only headers get their own view type; IconRow and AppRow share TYPE_ITEM and the same holder
     * class.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is PickerRow.Header) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(ItemInstallCustomIconHeaderBinding.inflate(inflater, parent, false))
        } else {
            AppViewHolder(ItemInstallCustomIconBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts line up with getItemViewType: headers get a HeaderViewHolder, and both row
        // kinds get an AppViewHolder.
        when (val item = items[position]) {
            is PickerRow.Header -> bindHeader(holder as HeaderViewHolder, item)
            is PickerRow.IconRow -> bindAppItem(holder as AppViewHolder, item)
            is PickerRow.AppRow -> bindIconItem(holder as AppViewHolder, item)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns false rather than throwing for a position outside the current list.
     */
    fun isHeaderAt(position: Int): Boolean =
        position in items.indices && items[position] is PickerRow.Header

    private fun bindHeader(holder: HeaderViewHolder, item: PickerRow.Header) {
        // The header's string resource takes the row count as its format argument.
        holder.binding.title.text = holder.itemView.context.getString(
            item.titleRes,
            item.count,
        )
    }

    private fun bindAppItem(holder: AppViewHolder, item: PickerRow.IconRow) {
        // Loads through the application context, so the request is not bound to an activity
        // lifecycle.
        val glideManager = Glide.with(holder.itemView.context.applicationContext)
        glideManager.load(item.iconFile).into(holder.binding.newIconImage)
        val appInfo = item.app
        // With no app assigned, the row shows the add placeholder and the file name without its
        // extension, for example "rocket.png" gives "rocket".
        if (appInfo != null) {
            setIconDrawable(holder.binding.originalIconImage, appInfo.icon)
            holder.binding.appNameText.text = appInfo.label
        } else {
            setAddIcon(holder.binding.originalIconImage)
            holder.binding.appNameText.text = item.iconFile.nameWithoutExtension
        }
        // The check and edit controls only appear once an app is assigned.
        holder.binding.checkImage.visibility = if (appInfo != null) View.VISIBLE else View.GONE
        holder.binding.editImage.visibility = if (appInfo != null) View.VISIBLE else View.GONE
        updateCheckState(holder, item)
        holder.binding.editImage.setOnClickListener {
            // The row is read when the click happens, because the holder may have been rebound
            // since; a click with NO_POSITION is ignored.
            val currentItem = getItemAt(holder) as? PickerRow.IconRow ?: return@setOnClickListener
            onAssignApp(currentItem)
        }
        holder.itemView.setOnClickListener {
            val currentItem = getItemAt(holder) as? PickerRow.IconRow ?: return@setOnClickListener
            // Clicking an unassigned row opens assignment instead of toggling its selection.
            if (currentItem.app == null) {
                onAssignApp(currentItem)
            } else {
                // The flag is changed on the shared row object and redrawn locally with no notify
                // call; onToggle is called afterwards with the updated row.
                currentItem.isSelected = !currentItem.isSelected
                updateCheckState(holder, currentItem)
                onToggle(currentItem)
            }
        }
    }

    private fun bindIconItem(holder: AppViewHolder, item: PickerRow.AppRow) {
        setIconDrawable(holder.binding.originalIconImage, item.app.icon)
        holder.binding.appNameText.text = item.app.label
        // A recycled holder may still have a pending Glide load from an IconRow, which could
        // overwrite the add icon set next.
        Glide.with(holder.itemView.context.applicationContext)
            .clear(holder.binding.newIconImage)
        setAddIcon(holder.binding.newIconImage)
        holder.binding.checkImage.visibility = View.GONE
        holder.binding.editImage.visibility = View.GONE
        // Clears the selected highlight a previous IconRow binding may have left on this recycled
        // view.
        holder.binding.contentLayout.isSelected = false
        holder.itemView.setOnClickListener {
            val currentItem = getItemAt(holder) as? PickerRow.AppRow ?: return@setOnClickListener
            onAssignIcon(currentItem)
        }
    }

    private fun updateCheckState(holder: AppViewHolder, item: PickerRow.IconRow) {
        // A row counts as checked only when it has an app and is selected, so unassigned rows
        // never show as checked.
        val isChecked = item.app != null && item.isSelected
        holder.binding.contentLayout.isSelected = isChecked
        holder.binding.checkImage.setImageResource(
            if (isChecked) R.drawable.ic_icon_selected else R.drawable.ic_icon_unselected,
        )
    }

    private fun getItemAt(holder: RecyclerView.ViewHolder): PickerRow? {
        val position = holder.bindingAdapterPosition
        return if (position == RecyclerView.NO_POSITION) null else items[position]
    }

    fun refresh() {
        // Rebinds every row without any structural change, for example after rows were changed in
        // place.
        notifyItemRangeChanged(0, itemCount)
    }

    private fun setIconDrawable(imageView: ImageView, drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    private fun setAddIcon(imageView: ImageView) {
        imageView.setImageResource(R.drawable.ic_add_app)
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
