package com.lanbenix.billing.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Countdown shown as hours, minutes and seconds, one cell each, ticking once a second.
 */
class TimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val cells = List(3) { newText() }
    private val separators = List(2) { newText().apply { text = ":" } }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(cells[0])
        addView(separators[0])
        addView(cells[1])
        addView(separators[1])
        addView(cells[2])
        showTime(0L)
    }

    private fun newText() = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(12, 6, 12, 6)
        textSize = 18f
    }

    fun setCellBackground(@DrawableRes background: Int) {
        cells.forEach { it.setBackgroundResource(background) }
    }

    /** Digits take the primary colour, the separators the secondary one. */
    fun setColors(primaryColor: Int, secondaryColor: Int) {
        cells.forEach { it.setTextColor(primaryColor) }
        separators.forEach { it.setTextColor(secondaryColor) }
    }

    /**
     * Counts down from countDownTime in the scope, updating the cells each second; at zero it
     * calls timerFinishedCallback. Cancelling the scope stops it.
     */
    fun startCountdown(
        countDownTime: Long,
        scope: CoroutineScope,
        timerFinishedCallback: () -> Unit,
        timerUpdateCallback: (Long) -> Unit,
    ): Job = scope.launch {
        var left = countDownTime
        while (left > 0) {
            showTime(left)
            timerUpdateCallback(left)
            delay(minOf(1000L, left))
            left -= 1000L
        }
        showTime(0L)
        timerFinishedCallback()
    }

    private fun showTime(millis: Long) {
        val seconds = millis / 1000
        cells[0].text = "%02d".format(seconds / 3600)
        cells[1].text = "%02d".format(seconds / 60 % 60)
        cells[2].text = "%02d".format(seconds % 60)
    }
}
