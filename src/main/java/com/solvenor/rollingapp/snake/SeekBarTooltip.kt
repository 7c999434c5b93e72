package com.solvenor.rollingapp.snake

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

/** A small label over a [SeekBar]'s thumb that shows the value while the user drags. */
class SeekBarTooltip(private val seekBar: SeekBar) {

    private val label = TextView(seekBar.context).apply {
        val pad = (6 * resources.displayMetrics.density).toInt()
        setPadding(pad * 2, pad, pad * 2, pad)
        setBackgroundColor(0xCC000000.toInt())
        setTextColor(0xFFFFFFFF.toInt())
        gravity = Gravity.CENTER
    }

    private val popup = PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** Shows [text] above the thumb, or moves the shown label there. */
    fun showText(text: CharSequence) {
        label.text = text
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val thumb = seekBar.thumb?.bounds?.centerX() ?: 0
        val x = seekBar.paddingLeft - seekBar.thumbOffset + thumb - label.measuredWidth / 2
        val y = -(seekBar.height + label.measuredHeight)
        if (popup.isShowing) popup.update(seekBar, x, y, -1, -1)
        else if (seekBar.windowToken != null) popup.showAsDropDown(seekBar, x, y)
    }

    fun hide() {
        if (popup.isShowing) popup.dismiss()
    }
}
