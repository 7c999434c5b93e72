/*
 * Hosts a ViewPager2 backed by PurchasePagerAdapter, with two tab buttons and a preview button
 * kept in step with the current page. The purchase activity class name comes from newInstance's
 * arguments or setPurchaseActivityClassName and is handed to the adapter during view setup, so it
 * must be set before onViewCreated to take effect. Each page change runs updateTabSelection, which
 * selects one tab, shows the preview button only off the first page and forwards the position to
 * the optional pageChangeCallback.
 */
package com.lanbenix.lededge.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.lededge.ui.activity.PreviewActivity
import com.lanbenix.lededge.ui.adapter.PurchasePagerAdapter
import app.ui.layout.SensorWindow
import app.ui.helpers.setInsetPadding

class WallpaperTabFragment : Fragment() {
    companion object {
        const val TAG = "NewLiveWallpaperFragment"
        const val KEY_PURCHASE_ACTIVITY_CLASS_NAME = "purchase_activity_class_name"

        fun newInstance(purchaseActivityClassName: String): WallpaperTabFragment {
            val bundle = Bundle()
            bundle.putString(KEY_PURCHASE_ACTIVITY_CLASS_NAME, purchaseActivityClassName)
            val fragment = WallpaperTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inflated once on first access and kept for the fragment's life, so a recreated view reuses
     * the same views and the listeners already on them.
     */
    val binding by lazy { SensorWindow.inflate(layoutInflater) }

    private var adapter: PurchasePagerAdapter? = null

    private var purchaseActivityClassName: String? = null

    private var pageChangeCallback: ((Int) -> Unit)? = null

    private var pagerCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When arguments are present, this replaces any earlier value from
            // setPurchaseActivityClassName, with null if the key is absent.
            purchaseActivityClassName = it.getString(KEY_PURCHASE_ACTIVITY_CLASS_NAME)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        activity?.let { hostActivity ->
            adapter = PurchasePagerAdapter(hostActivity, purchaseActivityClassName)
            binding.viewPager.adapter = adapter
            // Because the binding and its pager outlive view recreation, the earlier callback is
            // removed first; otherwise every setup would add one more and each page change would
            // run updateTabSelection repeatedly.
            pagerCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateTabSelection(position)
                    super.onPageSelected(position)
                }
            }.also { pagerCallback = it })

            // When the page actually changes, onPageSelected updates the tabs, so a tap updates
            // them directly only when the page stays the same.
            binding.firstTab.setOnClickListener {
                if (binding.viewPager.currentItem != 0) binding.viewPager.currentItem = 0
                else updateTabSelection(0)
            }

            binding.secondTab.setOnClickListener {
                if (binding.viewPager.currentItem != 1) binding.viewPager.currentItem = 1
                else updateTabSelection(1)
            }

            binding.previewButton.setOnClickListener {
                startActivity(Intent(hostActivity, PreviewActivity::class.java))
            }
            if (AdUnitIds.ADS_DISABLED) {
                binding.frameButtonLedEdge.setInsetPadding(top = true, consume = false)
            }
        }
    }

    /**
     * Any position other than 0 counts as the second tab; for example position 1 selects secondTab
     * and shows the preview button. The external callback runs before the tab views change.
     */
    private fun updateTabSelection(it: Int) {
        pageChangeCallback?.invoke(it)
        if (it == 0) {
            binding.firstTab.isSelected = true
            binding.secondTab.isSelected = false
            binding.previewButton.visibility = View.GONE
        } else {
            binding.firstTab.isSelected = false
            binding.secondTab.isSelected = true
            binding.previewButton.visibility = View.VISIBLE
        }
    }

    fun setPurchaseActivityClassName(purchaseActivityClassName: String?) {
        this.purchaseActivityClassName = purchaseActivityClassName
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setPageChangeCallback(callback: (Int) -> Unit) {
        this.pageChangeCallback = callback
    }
}
