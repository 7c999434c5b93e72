/*
 * Moves a ViewPager2 through its pages on a timer while the owner is resumed. autoScroll starts a
 * coroutine bound to the lifecycle. scrollIndefinitely moves one page forward each interval and
 * wraps back to the first page.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun ViewPager2.autoScroll(lifecycleOwner: LifecycleOwner, interval: Long) {
    lifecycleOwner.lifecycleScope.launch {
        // Cancels the loop when the owner drops below RESUMED and starts it again on return, so a
        // paused screen does not scroll.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            scrollIndefinitely(this@autoScroll, interval)
        }
    }
}

// Repeats after each step, so it keeps scrolling until the coroutine is cancelled.
private suspend fun scrollIndefinitely(pager: ViewPager2, interval: Long) {
    while (true) {
        delay(interval)
        val count = pager.adapter?.itemCount ?: 0
        val lastIndex =
            if (count > 0) {
                count - 1
            } else {
                0
            }

        // With 3 items, page 2 wraps to 0. With no adapter or no items, lastIndex is 0, so page 0
        // stays put.
        val nextItem =
            if (pager.currentItem == lastIndex) {
                0
            } else {
                pager.currentItem + 1
            }
        pager.setCurrentItem(nextItem, true)
    }
}
