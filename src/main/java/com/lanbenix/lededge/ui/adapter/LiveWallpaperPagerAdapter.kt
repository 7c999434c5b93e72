/*
 * Supplies the pages of a ViewPager2: position 1 is the wallpaper list, and any other position,
 * here 0, is the magical wallpaper page.
 */
package com.lanbenix.lededge.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanbenix.lededge.ui.fragment.MagicalWallpaperFragment
import com.lanbenix.lededge.ui.fragment.WallpaperListFragment

internal class LiveWallpaperPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val purchaseActivityClassName: String?
) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return PAGE_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        // Both pages receive the purchase activity class name under the same key, and it may be
        // null.
        bundle.putString("purchase_activity_class_name", purchaseActivityClassName)

        return if (position == 1) {
            WallpaperListFragment().apply {
                arguments = bundle
            }
        } else {
            MagicalWallpaperFragment().apply {
                arguments = bundle
            }
        }
    }

    companion object {
        private const val PAGE_COUNT = 2
    }
}
