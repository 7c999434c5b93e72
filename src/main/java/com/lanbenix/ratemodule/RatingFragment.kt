/*
 * Shows a three-level rating picker whose starting level and app id come from the argument bundle
 * built by newInstance. onCreate reads those arguments, and onViewCreated binds the views, sets
 * their icons, registers the fragment as their click listener and shows the starting state.
 * Tapping a level swaps the texts, the visible action button and the selected label. Tapping an
 * action button either sends a feedback email or opens the store listing, then tells the host
 * through RateCallback.
 */
package com.lanbenix.ratemodule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

class RatingFragment : Fragment(), View.OnClickListener {
    /**
     * Starting level, replaced in onCreate when arguments are present.
     */
    private var rating: Rating = Rating.EXCELLENT

    /**
     * Passed to RateHelper.openStoreListing; it stays empty when no app id was supplied.
     */
    private var appId = ""

    /**
     * Set only when the host context implements RateCallback, so otherwise submissions skip the
     * notification.
     */
    private var listener: RateCallback? = null

    interface RateCallback {
        fun onSubmit()
    }

    /**
     * Must run after bindViews because it reads the lateinit views; it does nothing while
     * detached.
     */
    private fun styleViews() {
        val ctx = context ?: return
        tvBad.loadTopDrawable(ctx, R.drawable.ic_rate_bad)
        tvGood.loadTopDrawable(ctx, R.drawable.ic_rate_good)
        tvExcellent.loadTopDrawable(ctx, R.drawable.ic_rate_excellent)
        btnAsk.loadLeftDrawable(ctx, R.drawable.ic_rate_ask)
        btnSend.loadLeftDrawable(ctx, R.drawable.ic_rate_send)
        btnGive.loadLeftDrawable(ctx, R.drawable.ic_rate_give)
    }

    /**
     * Each show*State method sets both comment texts, makes exactly one action button visible and
     * selects exactly one label, so the three methods must stay mutually exclusive.
     */
    private fun showBadState() {
        tvComment1.text = context?.getString(R.string.rate_bad_comment1)
        tvComment2.text = context?.getString(R.string.rate_bad_comment2)
        btnAsk.visibility = View.VISIBLE
        btnSend.visibility = View.GONE
        btnGive.visibility = View.GONE
        tvBad.isSelected = true
        tvGood.isSelected = false
        tvExcellent.isSelected = false
    }

    private fun showExcellentState() {
        tvComment1.text = context?.getString(R.string.rate_excellent_comment1)
        tvComment2.text = context?.getString(R.string.rate_excellent_comment2)
        btnAsk.visibility = View.GONE
        btnSend.visibility = View.GONE
        btnGive.visibility = View.VISIBLE
        tvBad.isSelected = false
        tvGood.isSelected = false
        tvExcellent.isSelected = true
    }

    private fun showGoodState() {
        tvComment1.text = context?.getString(R.string.rate_good_comment1)
        tvComment2.text = context?.getString(R.string.rate_good_comment2)
        btnAsk.visibility = View.GONE
        btnSend.visibility = View.VISIBLE
        btnGive.visibility = View.GONE
        tvBad.isSelected = false
        tvGood.isSelected = true
        tvExcellent.isSelected = false
    }

    /**
     * Must run before anything else reads the lateinit view fields, or they throw
     * UninitializedPropertyAccessException.
     */
    private fun bindViews(view: View) {
        btnAsk = view.findViewById(R.id.btnAsk)
        btnSend = view.findViewById(R.id.btnSend)
        btnGive = view.findViewById(R.id.btnGive)
        tvComment1 = view.findViewById(R.id.tvComment1)
        tvComment2 = view.findViewById(R.id.tvComment2)
        tvBad = view.findViewById(R.id.tvBad)
        tvGood = view.findViewById(R.id.tvGood)
        tvExcellent = view.findViewById(R.id.tvExcellent)
    }

    private lateinit var btnAsk: AppCompatTextView
    private lateinit var btnSend: AppCompatTextView
    private lateinit var btnGive: AppCompatTextView
    private lateinit var tvComment1: AppCompatTextView
    private lateinit var tvComment2: AppCompatTextView
    private lateinit var tvBad: AppCompatTextView
    private lateinit var tvGood: AppCompatTextView
    private lateinit var tvExcellent: AppCompatTextView

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        if (context is RateCallback) {
            listener = context
        }
    }

    /**
     * One handler serves all six views and dispatches by id. Ask and send both email feedback, and
     * give opens the store listing. The listener is notified even if the context was null and no
     * action ran.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvBad -> showBadState()
            R.id.tvGood -> showGoodState()
            R.id.tvExcellent -> showExcellentState()
            R.id.btnAsk, R.id.btnSend -> {
                context?.let { RateHelper.sendFeedbackEmail(it) }
                listener?.onSubmit()
            }
            R.id.btnGive -> {
                context?.let { RateHelper.openStoreListing(it, appId) }
                listener?.onSubmit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, the defaults EXCELLENT and an empty app id remain.
        arguments?.apply {
            // Bundle.getInt returns 0 for a missing key, so a bundle without this key starts at
            // BAD.
            val i = getInt(SELECTED_KEY)
            appId = getString(APP_ID) ?: ""
            // 0 = bad, 1 = good, anything else = excellent
            rating = when (i) {
                0 -> Rating.BAD
                1 -> Rating.GOOD
                else -> Rating.EXCELLENT
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        styleViews()

        tvBad.setOnClickListener(this)
        tvGood.setOnClickListener(this)
        tvExcellent.setOnClickListener(this)
        btnAsk.setOnClickListener(this)
        btnSend.setOnClickListener(this)
        btnGive.setOnClickListener(this)

        // Applies the level read in onCreate; later taps change only the views.
        when (rating) {
            Rating.BAD -> showBadState()
            Rating.GOOD -> showGoodState()
            Rating.EXCELLENT -> showExcellentState()
        }
    }

    companion object {
        private const val SELECTED_KEY = "selected_key"
        private const val APP_ID = "app_id"

        /**
         * Storing the values as fragment arguments lets them survive recreation, since the
         * framework restores arguments but not constructor parameters.
         */
        fun newInstance(selected: Int, applicationId: String): RatingFragment =
            RatingFragment().apply {
                arguments = Bundle().apply {
                    putInt(SELECTED_KEY, selected)
                    putString(APP_ID, applicationId)
                }
            }
    }
}
