/*
 * Lists the emoji the user has picked, each with its local image, a link icon and a remove button.
 * The owner replaces the whole list through setItems. The adapter never removes items itself; it
 * reports remove and link taps through callbacks that receive the item at the row's current
 * position. Images always load from the local emoji file, and the link icon reflects the
 * SelectedEmoji record that EmojiAdapter.hasLinkedApp finds.
 */
package com.solvenor.rollingapp.emoji

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.Emoji
import com.solvenor.rollingapp.utils.EmojiUtils

/**
 * When fullWidth is true, each row is stretched to the parent's width instead of using the
 * layout's own width.
 */
class SelectedEmojiAdapter(
    private val fullWidth: Boolean,
    private val onRemove: (Emoji) -> Unit,
    private val onLinkClick: (Emoji) -> Unit
) : RecyclerView.Adapter<SelectedEmojiAdapter.SelectedIconViewHolder>() {
    private val pathResolver = EmojiUtils()
    private val items = ArrayList<Emoji>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SelectedIconViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedIconViewHolder {
        var itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selected_icon, parent, false)
        // The layout params come from inflating against the parent, so they exist here and only
        // their width is replaced.
        if (fullWidth) {
            val layoutParams = itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.layoutParams = layoutParams
        }
        return SelectedIconViewHolder(itemView)
    }

    /**
     * Copies values into the adapter's own list, so later changes to the caller's list do not
     * reach the rows until setItems is called again.
     */
    fun setItems(values: List<Emoji>) {
        items.clear()
        items.addAll(values)
        notifyDataSetChanged()
    }

    inner class SelectedIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.imgIcon)
        private val removeView: ImageView = itemView.findViewById(R.id.imgRemove)
        private val linkView: ImageView = itemView.findViewById(R.id.imgLink)

        fun bind(item: Emoji) {
            val context = itemView.context
            Glide.with(itemView.context.applicationContext)
                .load(
                    pathResolver.getEmojiFile(context, item.folder, item.fileName)
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iconView)
            // The link icon is shown for every selected item, whereas the grid shows it only for
            // downloaded files.
            linkView.visibility = View.VISIBLE
            linkView.setImageResource(
                if (EmojiAdapter.hasLinkedApp(item)) R.drawable.ic_link_app_selected
                else R.drawable.ic_link_app
            )
            // The position is read at tap time, so a row that has moved reports its current item;
            // taps at NO_POSITION are ignored.
            linkView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onLinkClick(items[bindingAdapterPosition])
                }
            }
            removeView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onRemove(items[bindingAdapterPosition])

                }
            }
        }
    }
}
