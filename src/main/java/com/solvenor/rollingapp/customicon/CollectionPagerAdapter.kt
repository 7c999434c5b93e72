/*
 * Supplies ViewPager2 with one page per collection. Each page's fragment is built from its
 * position alone, so the fragment has to look up its collection by that index.
 */
package com.solvenor.rollingapp.customicon

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solvenor.rollingapp.models.ThemeCollection

class CollectionPagerAdapter(
    activity: FragmentActivity,
    private val collections: List<ThemeCollection>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = collections.size

    override fun createFragment(position: Int): Fragment {
        return ThemeListFragment.newInstance(position)
    }
}
