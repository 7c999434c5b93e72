/*
 * Hosts the rating flow in a single container view. When its view is created it shows
 * RateButtonsFragment, and the show*Feedback methods that fragment calls replace it with a
 * RatingFragment. That RatingFragment is built from the chosen Rating value and the app id
 * supplied through newInstance.
 */
package com.lanbenix.ratemodule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class RateContainerFragment  : Fragment() {

    companion object {

        private const val ARG_APP_ID = "app_id"

        fun newInstance(applicationId: String): RateContainerFragment =
            RateContainerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_APP_ID, applicationId)
                }
            }
    }

    private var appId = ""
    private var ratingButtonsFragment: RateButtonsFragment? = null
    private var feedbackFragment: RatingFragment? = null

    /**
     * A null fragment does nothing; otherwise the transaction replaces whatever child is in the
     * container and is committed asynchronously, so the swap happens after this call returns.
     */
    private fun showChildFragment(fragment: Fragment?) {
        fragment?.let {
            childFragmentManager.beginTransaction()
                .replace(AppResources.IdRes.fragmentContainer, it)
                .commit()
        }
    }

    /**
     * feedbackFragment keeps the RatingFragment most recently shown; each call creates a new one.
     */
    fun showBadFeedback() =
        showChildFragment(RatingFragment.newInstance(Rating.BAD.value, appId).also {
            feedbackFragment = it
        })

    fun showExcellentFeedback() =
        showChildFragment(RatingFragment.newInstance(Rating.EXCELLENT.value, appId).also {
            feedbackFragment = it
        })

    fun showGoodFeedback() =
        showChildFragment(RatingFragment.newInstance(Rating.GOOD.value, appId).also {
            feedbackFragment = it
        })

    /**
     * The app id is read here, before any view exists, so every show method has it; a missing
     * argument leaves it as an empty string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appId = arguments?.getString(ARG_APP_ID) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(AppResources.LayoutRes.fragmentRateContainer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time the view is created, a fresh buttons fragment is shown, replacing any child
        // already in the container.
        ratingButtonsFragment = RateButtonsFragment.newInstance()
        showChildFragment(ratingButtonsFragment)
    }
}
