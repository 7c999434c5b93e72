/*
 * Builds a header bar from an inflated layout, reading its XML attributes once at construction to
 * set which of the left icon, left text, center title, right icon and the icon beside the right
 * one are shown and what they display. Taps on the three icons pass through throttled listeners
 * that forward to one OnHeaderClickListener stored on the view. That field is read at tap time, so
 * the callback can be attached at any point after inflation, and taps made before it is attached
 * are dropped.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanbenix.broken.screen.wallpaper.extension.view.setInvisibleIf
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisibleIf
import databinding.ViewHeaderBinding
import kotlin.jvm.internal.Ref
import res.R

class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    private var binding = ViewHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setHeaderClickListener is called, and the tap listeners use a safe call on it.
     */
    private var onClickListener: OnHeaderClickListener? = null

    init {
        // No default style is given, so any attribute missing from the XML falls back to false,
        // null or -1 below.
        val ta =
            context.theme.obtainStyledAttributes(attrs, R.styleable.HeaderView, 0, 0)
        try {
            val visibleImageOne =
                ta.getBoolean(R.styleable.HeaderView_showIconLeft, false)
            val visibleTextOne =
                ta.getBoolean(R.styleable.HeaderView_showLeftText, false)
            val visibleTextTwo =
                ta.getBoolean(R.styleable.HeaderView_showCenterTitle, false)
            val visibleImageThree =
                ta.getBoolean(R.styleable.HeaderView_showRight, false)
            val visibleImageTwo =
                ta.getBoolean(R.styleable.HeaderView_showPrevious, false)
            val textOne = ta.getString(R.styleable.HeaderView_textLeft)
            val imageOneDrawId =
                ta.getResourceId(R.styleable.HeaderView_iconLeft, -1)
            val textTwo = ta.getString(R.styleable.HeaderView_textCenter)
            val imageThreeDrawId =
                ta.getResourceId(R.styleable.HeaderView_iconRight, -1)
            val imageTwoDrawId = ta.getResourceId(R.styleable.HeaderView_iconPrevious, -1)
            binding.ivLeft.setVisibleIf(visibleImageOne)
            binding.tvLeft.setVisibleIf(visibleTextOne)
            binding.tvTitleCenter.setInvisibleIf(!visibleTextTwo)
            binding.ivRight.setInvisibleIf(!visibleImageThree)
            binding.ivPreviousToIconRight.setVisibleIf(visibleImageTwo)
            // -1 marks a missing icon attribute, and in that case the drawable from the inflated
            // layout is kept.
            if (imageOneDrawId != -1) {
                binding.ivLeft.setImageResource(imageOneDrawId)
            }
            // Both texts are assigned even when the attribute is absent, so a missing textLeft or
            // textCenter replaces the layout's text with empty text.
            binding.tvLeft.text = textOne
            binding.tvTitleCenter.text = textTwo
            if (imageThreeDrawId != -1) {
                binding.ivRight.setImageResource(imageThreeDrawId)
            }
            if (imageTwoDrawId != -1) {
                binding.ivPreviousToIconRight.setImageResource(imageTwoDrawId)
            }
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws, and it must not
            // be read after this.
            ta.recycle()
        }
        initClickListeners()
    }

    private fun initClickListeners() {
        // Each icon gets its own LongRef starting at 0, so the 500 ms throttle is tracked per icon
        // and a tap on one icon does not block the others.
        binding.ivLeft.setOnClickListener(
            LeftClickListener(
                Ref.LongRef(), 500, this
            )
        )
        binding.ivRight.setOnClickListener(
            RightClickListener(
                Ref.LongRef(), 500, this
            )
        )
        binding.ivPreviousToIconRight.setOnClickListener(
            PreviousClickListener(
                Ref.LongRef(), 500, this
            )
        )
    }

    /**
     * Replaces any earlier callback and returns this so the call can be chained.
     */
    fun setHeaderClickListener(headerClickListener: OnHeaderClickListener): HeaderView {
        this.onClickListener = headerClickListener
        return this
    }

    fun setCenterText(text: String) {
        binding.tvTitleCenter.text = text
    }

    fun setLeftText(text: String) {
        binding.tvLeft.text = text
    }


    interface OnHeaderClickListener {
        fun onLeftClick()
        fun onPreviousClick()
        fun onRightClick()
    }

    /**
     * Empty defaults let a caller override only the clicks it needs.
     */
    abstract class HeaderClickAdapter : OnHeaderClickListener {
        override fun onLeftClick() {
        }

        override fun onPreviousClick() {
        }

        override fun onRightClick() {
        }
    }

    private class LeftClickListener(
        private val lastClickTime: Ref.LongRef,
        private val interval: Long,
        private val headerView: HeaderView
    ) : View.OnClickListener {
        /**
         * A tap at 10000 ms sets the stamp to 10000. A tap at 10400 is ignored and leaves the
         * stamp as it is, and a tap at 10501 is forwarded. Taps exactly 500 ms apart are rejected
         * because the test is strict.
         */
        override fun onClick(view: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime.element > interval) {
                lastClickTime.element = now
                headerView.onClickListener?.onLeftClick()
            }
        }
    }

    private class RightClickListener(
        private val lastClickTime: Ref.LongRef,
        private val interval: Long,
        private val headerView: HeaderView
    ) : View.OnClickListener {
        /**
         * Same throttle as LeftClickListener, forwarding to onRightClick.
         */
        override fun onClick(view: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime.element > interval) {
                lastClickTime.element = now
                headerView.onClickListener?.onRightClick()
            }
        }
    }

    private class PreviousClickListener(
        private val lastClickTime: Ref.LongRef,
        private val interval: Long,
        private val headerView: HeaderView
    ) : View.OnClickListener {
        /**
         * Same throttle as LeftClickListener, forwarding to onPreviousClick.
         */
        override fun onClick(view: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime.element > interval) {
                lastClickTime.element = now
                headerView.onClickListener?.onPreviousClick()
            }
        }
    }
}
