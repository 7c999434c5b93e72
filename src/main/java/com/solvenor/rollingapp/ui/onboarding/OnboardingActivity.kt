/*
 * Shows three onboarding pages in a ViewPager2 with a page indicator and one button. The button
 * advances one page per tap and closes the screen on the last page. The page-change callback
 * restyles that button, so its label and look follow the current page whether it was reached by
 * swiping or by tapping.
 */
package com.solvenor.rollingapp.ui.onboarding

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.ui.BaseActivity
import com.solvenor.rollingapp.utils.applyInsetPadding
import app.databinding.ActivityOnboardingBinding

class OnboardingActivity : BaseActivity() {

    /**
     * Inflated on first use, which happens at setContentView in onCreate, so the views exist
     * before setupViewPager reads them.
     */
    private val binding by lazy { inflateBinding(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViewPager()
    }

    private fun setupViewPager() {
        val viewPager = binding.viewPager
        // There are three pages, so the last index is 2. onNextButtonClick and PageChangeListener
        // both hard-code that index, so adding or removing an item means changing both.
        val items = listOf(
            OnboardingItem2(
                R.drawable.onboarding_rolling_1_new,
                R.string.onboarding_feature_1,
                R.string.onboarding_description_1
            ),
            OnboardingItem2(
                R.drawable.onboarding_rolling_2_new,
                R.string.onboarding_feature_2,
                R.string.onboarding_description_2
            ),
            OnboardingItem2(
                R.drawable.onboarding_rolling_3_new,
                R.string.onboarding_feature_3,
                R.string.onboarding_description_3
            )
        )
        viewPager.adapter = OnboardingAdapter(items)
        binding.indicator.attachTo(viewPager)
        viewPager.registerOnPageChangeCallback(PageChangeListener(binding, this))
        binding.btnNext.setOnClickListener {
            onNextButtonClick(binding, this, it)
        }
        applyInsetPadding(binding.root, top = true)
    }

    private fun onNextButtonClick(
        binding: ActivityOnboardingBinding,
        activity: OnboardingActivity,
        view: View?
    ) {
        // On page 2 the tap finishes the activity. Otherwise it scrolls smoothly to the next page,
        // for example from 0 to 1.
        if (binding.viewPager.currentItem == 2) {
            activity.finish()
        } else {
            binding.viewPager.setCurrentItem(
                binding.viewPager.currentItem + 1,
                true
            )
        }
    }

    private fun inflateBinding(activity: OnboardingActivity): ActivityOnboardingBinding {
        return ActivityOnboardingBinding.inflate(activity.layoutInflater)
    }

    class PageChangeListener(
        private val binding: ActivityOnboardingBinding,
        private val activity: OnboardingActivity
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The last page gets the start label, a drawable background and white text. Every
            // other page resets to the next label with a transparent background and the tint
            // color, so swiping back from page 2 undoes the start styling.
            if (position == 2) {
                binding.btnNext.setText(R.string.start)
                binding.btnNext.setBackgroundResource(R.drawable.btn_onboarding_start)
                binding.btnNext.setTextColor(Color.WHITE)
            } else {
                binding.btnNext.setText(R.string.next)
                binding.btnNext.setBackgroundColor(Color.TRANSPARENT)
                binding.btnNext.setTextColor(
                    ContextCompat.getColor(activity, R.color.new_setting_track_tint)
                )
            }
        }

    }
}
