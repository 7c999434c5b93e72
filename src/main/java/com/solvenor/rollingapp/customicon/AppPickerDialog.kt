/*
 * Shows a dialog with a grid of entries and a search box that narrows the grid by label. Picking
 * an entry closes the dialog and reports that entry's index in the full list. Text edits pass
 * through SearchTextWatcher into filterEntries, which rebuilds filteredIndices and tells the
 * adapter to redraw. The adapter maps each grid position through filteredIndices back into
 * entries. noResultView is set only in onCreate, so filtering must not run before then.
 */
package com.solvenor.rollingapp.customicon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.utils.KeyboardUtils

/**
 * Picker dialog with name search over a [List] of [PickerEntry].
 * [onPick] receives the index of the chosen entry.
 */
class AppPickerDialog(
    context: Context,
    private val titleRes: Int,
    private val entries: List<PickerEntry>,
    private val onPick: (Int) -> Unit
) : Dialog(context) {

    companion object {
        private const val SPAN_COUNT = 4
    }

    /**
     * Holds positions into entries rather than copies of them. It starts with every index, so the
     * whole list shows before any search; for three entries it is [0, 1, 2].
     */
    private var filteredIndices: List<Int> = entries.indices.toList()
    /**
     * Assigned in onCreate; filterEntries reads it, so filtering before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noResultView: TextView
    /**
     * One adapter instance is shared by onCreate, which attaches it, and by filterEntries, which
     * notifies it.
     */
    private val adapter = EntryAdapter()

    private class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.imgAppIcon)
        val labelView: TextView = view.findViewById(R.id.tvAppName)
    }

    /**
     * A nested class, not inner, so it receives the dialog explicitly; it can still call the
     * dialog's private filterEntries.
     */
    private class SearchTextWatcher(
        private val clearButton: ImageView,
        private val dialog: AppPickerDialog
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        /**
         * Runs after every edit. The clear button follows the raw text, but the filter trims, so
         * input of only spaces shows the button while still listing every entry.
         */
        override fun afterTextChanged(s: Editable?) {
            val query = s?.toString().orEmpty()
            clearButton.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
            dialog.filterEntries(query)
        }
    }

    private inner class EntryAdapter : RecyclerView.Adapter<EntryViewHolder>() {
        override fun getItemCount(): Int = filteredIndices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_app_picker, parent, false)
            return EntryViewHolder(view)
        }

        override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
            // Turns a grid position into an entry index; with filteredIndices [2, 5], position 1
            // shows entries[5].
            val entry = entries[filteredIndices[position]]
            holder.labelView.setText(entry.label)
            // The image lambda is invoked on every bind, not once per entry. Loading through the
            // application context keeps the request from being tied to the dialog.
            Glide.with(context.applicationContext)
                .load(entry.image.invoke())
                .placeholder(R.drawable.ic_round_android_24)
                .error(R.drawable.ic_round_android_24)
                .into(holder.iconView)

            holder.itemView.setOnClickListener {
                // The position is read at click time, not captured at bind, because filtering may
                // have moved the row; a row being removed reports NO_POSITION and is ignored.
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                dismiss()
                // Reports the index into the original entries, not the grid position.
                onPick.invoke(filteredIndices[adapterPosition])
            }
        }
    }

    /**
     * Matches a trimmed, case-insensitive substring of the label, so " cam " matches "Camera". An
     * empty or blank query restores every index. The whole set is renotified because any row may
     * have come or gone.
     */
    private fun filterEntries(query: String) {
        val normalized = query.trim()
        filteredIndices = if (normalized.isEmpty()) {
            entries.indices.toList()
        } else {
            entries.indices.filter { entries[it].label.contains(normalized, ignoreCase = true) }
        }
        adapter.notifyDataSetChanged()
        noResultView.visibility = if (filteredIndices.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The height is min(base, max(screen − chrome, min)). With base 600, chrome 400 and min 300,
     * an 800 px screen gives 400, and a 600 px screen gives max(200, 300) = 300, so the grid never
     * shrinks below min.
     */
    private fun computeGridHeight(): Int {
        val res = context.resources
        val baseHeight = res.getDimensionPixelSize(R.dimen.install_picker_grid_height)
        val systemChrome = res.getDimensionPixelSize(R.dimen.install_picker_chrome_height)
        val minHeight = res.getDimensionPixelSize(R.dimen.install_picker_grid_min_height)
        val listHeight = (res.displayMetrics.heightPixels - systemChrome).coerceAtLeast(minHeight)
        return baseHeight.coerceAtMost(listHeight)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_install_picker)

        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Transparent so only the layout's own background is drawn.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        findViewById<TextView>(R.id.tvTitle).setText(titleRes)
        findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
        noResultView = findViewById(R.id.tvNoResult)

        val layoutEntries = findViewById<View>(R.id.layoutEntries)
        // Changes the existing params and assigns them back so the new height triggers a relayout.
        layoutEntries.layoutParams = layoutEntries.layoutParams.also {
            it.height = computeGridHeight()
        }

        val recycler = findViewById<RecyclerView>(R.id.recyclerEntries)
        recycler.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        // No item animations.
        recycler.itemAnimator = null
        recycler.adapter = adapter

        // Runs last because the watcher it installs calls filterEntries, which needs noResultView
        // already assigned.
        setupSearch()
    }

    private fun setupSearch() {
        val edtSearch = findViewById<EditText>(R.id.edtSearch)
        val imgCancel = findViewById<ImageView>(R.id.imgCancel)
        edtSearch.addTextChangedListener(SearchTextWatcher(imgCancel, this))
        // Filtering already happens on each keystroke, so the IME search action only hides the
        // keyboard. Returning true consumes it.
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(context, edtSearch)
                true
            } else {
                false
            }
        }
        // Clearing the text fires afterTextChanged with an empty query, which hides this button
        // and restores the full list.
        imgCancel.setOnClickListener { edtSearch.setText("") }
    }
}
