/*
 * Shows the language list in a RecyclerView, marks one row as selected and loads each row's flag
 * image from the app's assets. The adapter keeps its own copy of the list, which updateLanguages
 * fills. selectedPosition is the shared state: onBindViewHolder reads it to style each row. A row
 * click moves the selection, refreshes the old and new rows, then reports the new position to
 * onItemSelected.
 */
package com.lanbenix.languagepicker.activity

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import model.LanguageItem
import resources.R

/**
 * A selectedPosition of -1 means no row is selected; the caller can pass an index to start with
 * one row already marked.
 */
class LanguageAdapter(
    private var selectedPosition: Int = -1,
    private val onItemSelected: (Int) -> Unit
) :
    RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    private val languages = mutableListOf<LanguageItem>()

    /**
     * Null while selectedPosition is -1 or past the end of the current list, for example after
     * updateLanguages loads a shorter list.
     */
    val selectedLanguage: LanguageItem?
        get() = if (selectedPosition in 0 until languages.size) languages[selectedPosition] else null

    override fun getItemCount(): Int = languages.size

    /**
     * Used before each Glide load. It returns false for a null context or for an Activity that is
     * finishing or destroyed; any context that is not an Activity counts as alive.
     */
    fun isContextAlive(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) return false
        }
        return true
    }

    override fun onBindViewHolder(viewHolder: LanguageViewHolder, position: Int) {

        val item = languages[position]
        viewHolder.bind(item, position == selectedPosition)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): LanguageViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(
                R.layout.item_language,
                viewGroup, false
            )
        return LanguageViewHolder(view)
    }

    inner class LanguageViewHolder(
        private val rootView:
        View
    ) : RecyclerView.ViewHolder(rootView) {
        fun bind(language: LanguageItem, isSelected: Boolean) {
            rootView.findViewById<TextView>(R.id.tvLanguageName)?.text = language.name

            rootView.findViewById<RelativeLayout>(R.id.languageIteHolder)?.isSelected = isSelected
            rootView.findViewById<AppCompatImageView>(R.id.ivSelectLanguage)?.isSelected =
                isSelected
            // The main load uses the full code and the thumbnail uses the part before the first
            // hyphen. For example, "pt-BR" loads pt-BR.webp with pt.webp as its thumbnail. A code
            // without a hyphen loads the same file twice.
            rootView.findViewById<AppCompatImageView>(R.id.imgIcon)?.let { imageView ->
                if (isContextAlive(itemView.context))
                    Glide.with(itemView.context)
                        .load("file:///android_asset/flags/${language.code}.webp")
                        .thumbnail(
                            Glide.with(itemView.context)
                                .load("file:///android_asset/flags/${language.code.substringBefore("-")}.webp")
                        )
                        .into(imageView)
            }
            // The listener is set again on every bind because holders are recycled. It reads
            // layoutPosition at click time rather than a captured position. The old row is
            // notified before selectedPosition changes, so it redraws as unselected.
            itemView.setOnClickListener {
                notifyItemChanged(selectedPosition)
                selectedPosition = layoutPosition
                notifyItemChanged(selectedPosition)
                onItemSelected(selectedPosition)
            }

        }
    }

    /**
     * The list is replaced in place and every row is redrawn. selectedPosition is kept, so it may
     * now point at a different language or past the end.
     */
    fun updateLanguages(data: List<LanguageItem>) {
        languages.clear()
        languages.addAll(data)
        notifyDataSetChanged()
    }
}
