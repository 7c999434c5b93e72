/*
 * Shows the bad, good and excellent feedback buttons inside a parent fragment and passes each tap
 * up to that parent. onViewCreated loads a top icon onto each button and registers this fragment
 * as their click listener. onClick first notifies the parent if it implements RateDialogCallback,
 * then asks it to switch views if it is a RateContainerFragment; a parent of both types gets both
 * calls.
 */
package com.lanbenix.ratemodule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

internal class RateButtonsFragment : Fragment(), View.OnClickListener {

    companion object {
        fun newInstance() = RateButtonsFragment()
    }

    /**
     * Taps on views other than the three button ids, and a parent that is null or of neither type,
     * fall through every branch and do nothing.
     */
    override fun onClick(v: View) {
        parentFragment.let { fragment ->
            when (fragment) {
                is RateDialogCallback -> {
                    when (v.id) {
                        AppResources.IdRes.btnBad -> fragment.onBadFeedbackClicked()
                        AppResources.IdRes.btnGood -> fragment.onGoodFeedbackClicked()
                        AppResources.IdRes.btnExcellent -> fragment.onExcellentFeedbackClicked()
                    }
                }
            }
            when (fragment) {
                is RateContainerFragment -> {
                    when (v.id) {
                        AppResources.IdRes.btnBad -> fragment.showBadFeedback()
                        AppResources.IdRes.btnGood -> fragment.showGoodFeedback()
                        AppResources.IdRes.btnExcellent -> fragment.showExcellentFeedback()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(AppResources.LayoutRes.fragmentRateButtons, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val badFeedbackButton = view.findViewById<AppCompatTextView>(AppResources.IdRes.btnBad)
        val goodFeedbackButton = view.findViewById<AppCompatTextView>(AppResources.IdRes.btnGood)
        val excellentFeedbackButton = view.findViewById<AppCompatTextView>(AppResources.IdRes.btnExcellent)

        // Icons load only while a context is attached, but the listeners below are set either way,
        // so the layout must contain all three ids.
        context?.also { context ->
            badFeedbackButton?.loadTopDrawable(context, AppResources.DrawableRes.icBad)
            goodFeedbackButton?.loadTopDrawable(context, AppResources.DrawableRes.icGood)
            excellentFeedbackButton?.loadTopDrawable(context, AppResources.DrawableRes.icExcellent)
        }

        badFeedbackButton.setOnClickListener(this@RateButtonsFragment)
        goodFeedbackButton.setOnClickListener(this@RateButtonsFragment)
        excellentFeedbackButton.setOnClickListener(this@RateButtonsFragment)
    }
}
