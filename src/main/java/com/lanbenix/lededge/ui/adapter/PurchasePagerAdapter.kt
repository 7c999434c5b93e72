/*
 * Supplies two ViewPager2 pages as fragments and gives each a fresh Bundle carrying the purchase
 * activity class name passed to the constructor.
 */
package com.lanbenix.lededge.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanbenix.lededge.ui.fragment.BackgroundFragment
import com.lanbenix.lededge.ui.fragment.BackgroundFragment2

class PurchasePagerAdapter(
    fragmentActivity: FragmentActivity,
    private val purchaseActivityClassName: String?
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Position 0 gets BackgroundFragment and 1 gets BackgroundFragment2. Any other position falls
     * back to BackgroundFragment, but with PAGE_COUNT at 2 only 0 and 1 are requested.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment

        val args = Bundle()
        // The class name may be null and is stored as it is.
        args.putString("purchase_activity_class_name", purchaseActivityClassName)

        when (position) {
            0 -> fragment = BackgroundFragment()
            1 -> fragment = BackgroundFragment2()
            else -> fragment = BackgroundFragment()
        }

        fragment.arguments = args

        return fragment
    }

    override fun getItemCount(): Int {
        return PAGE_COUNT
    }

    companion object {
        private const val PAGE_COUNT = 2
    }
}
