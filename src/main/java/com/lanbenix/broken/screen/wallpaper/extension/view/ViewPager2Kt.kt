/*
 * Pages a ViewPager2 forward on a fixed interval while its lifecycle owner is resumed, wrapping
 * from the last page back to the first.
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
        // repeatOnLifecycle cancels the endless loop when the owner drops below RESUMED and starts
        // it again on each resume, so the delay restarts in full.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            this@autoScroll.scrollIndefinitely(interval)
        }
    }
}

private suspend fun ViewPager2.scrollIndefinitely(interval: Long) {
    // infinite loop
    while (true) {
        delay(interval)
        val count = adapter?.itemCount ?: 0
        // With a count of 3 the last index is 2, so item 1 moves to 2 and item 2 wraps to 0. An
        // empty adapter yields 0 each time.
        val lastIndex = when {
            count > 0 -> {
                count - 1
            }

            else -> {
                0
            }
        }
        val newIndex = when {
            currentItem != lastIndex -> {
                currentItem + 1
            }

            else -> {
                0
            }
        }
        setCurrentItem(newIndex, true)
    }
}
