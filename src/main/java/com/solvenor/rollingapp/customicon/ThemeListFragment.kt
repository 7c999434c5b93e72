/*
 * Shows one page of themes in an auto-fitting grid. The page index comes from the arguments that
 * newInstance sets, and it defaults to 0. Themes and click handling come from the hosting activity
 * through ThemeSelectionListener. The binding and adapter exist only between onViewCreated and
 * onDestroyView.
 */
package com.solvenor.rollingapp.customicon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.ThemeItem
import com.solvenor.rollingapp.utils.AutoFitGridLayoutManager
import app.binding.FragmentThemesBinding

class ThemeListFragment : Fragment() {

    interface ThemeSelectionListener {
        fun onThemeClick(item: ThemeItem, hasContent: Boolean)
        fun getThemes(position: Int): List<ThemeItem>
        fun onPositionSelected(position: Int)
    }

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentThemesBinding? = null
    private var adapter: ThemeAdapter? = null
    /**
     * Resolved again on each access; when the activity does not implement the interface, it is
     * null and clicks are dropped.
     */
    private val listener: ThemeSelectionListener? get() = activity as? ThemeSelectionListener

    private val position: Int get() = arguments?.getInt(ARG_POSITION) ?: 0

    companion object {
        private const val ARG_POSITION = "arg_position"

        fun newInstance(position: Int): ThemeListFragment =
            ThemeListFragment().apply {
                arguments = Bundle().apply { putInt(ARG_POSITION, position) }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentThemesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ThemeAdapter(
            onItemClick = { item, hasContent -> listener?.onThemeClick(item, hasContent) },
            onInviteClick = { nextPosition -> listener?.onPositionSelected(nextPosition) },
        )
        binding.recyclerView.layoutManager = AutoFitGridLayoutManager(
            requireContext(),
            R.dimen.theme_item_width,
            R.integer.theme_min_span_count,
        )
        binding.recyclerView.adapter = adapter
        loadThemes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        _binding = null
    }

    fun loadThemes() {
        // Public so the host can ask for a reload at any time; outside the view's lifetime the
        // call does nothing.
        if (_binding == null || adapter == null) return
        // A missing listener gives an empty list, which clears the grid.
        adapter?.setItems(listener?.getThemes(position).orEmpty())
    }
}
