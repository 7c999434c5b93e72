/*
 * Shows the rating flow in a bottom sheet whose content is a fragment container, swapped through
 * the child fragment manager. The app ID arrives in the arguments bundle built by newInstance and
 * is read in onCreate, before onCreateDialog builds the sheet and shows RateButtonsFragment. The
 * three feedback methods replace it with a RatingFragment for that rating and the same app ID.
 * Dismissing the sheet notifies the optional listener.
 */
package com.lanbenix.ratemodule

import android.content.DialogInterface
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class RateDialogCallback : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_APP_ID = "app_id"

        /**
         * Putting the ID in arguments lets it survive the system recreating the fragment, which a
         * constructor parameter would not.
         */
        fun newInstance(applicationId: String): RateDialogCallback {
            return RateDialogCallback().apply {
                arguments = Bundle().apply {
                    putString(ARG_APP_ID, applicationId)
                }
            }
        }
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }

    private var defaultFragment: RateButtonsFragment? = null
    private var feedbackFragment: RatingFragment? = null
    private var dismissListener: OnDismissListener? = null
    /**
     * Set in onCreate from the arguments; if the key is missing, the ID is empty.
     */
    private var appId: String = ""

    private fun showFragment(fragment: Fragment?) {
        // commit is asynchronous, so the replaced fragment appears only after the pending
        // transaction runs; a null fragment does nothing.
        fragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, it)
                .commit()
        }
    }

    fun showBadFeedback() {
        feedbackFragment = RatingFragment.newInstance(Rating.BAD.value, appId)
        showFragment(feedbackFragment)
    }

    fun showExcellentFeedback() {
        feedbackFragment = RatingFragment.newInstance(Rating.EXCELLENT.value, appId)
        showFragment(feedbackFragment)
    }

    fun showGoodFeedback() {
        feedbackFragment = RatingFragment.newInstance(Rating.GOOD.value, appId)
        showFragment(feedbackFragment)
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        this.dismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appId = arguments?.getString(ARG_APP_ID).orEmpty()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.layout_rate_bottom_sheet, null)

        dialog.setContentView(view)
        view.layoutParams = view.layoutParams.apply {
            // The sheet content takes 60 percent of the screen height; on a 2000-pixel-tall
            // display, 2000 × 0.6 gives 1200 pixels.
            height = (resources.displayMetrics.heightPixels * 0.6).toInt()
        }

        defaultFragment = RateButtonsFragment.newInstance()
        showFragment(defaultFragment)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the framework dismissal and is optional, so nothing happens when
        // none was set.
        dismissListener?.onDismiss()
    }
}
