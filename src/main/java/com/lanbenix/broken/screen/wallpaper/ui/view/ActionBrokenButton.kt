package com.lanbenix.broken.screen.wallpaper.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A trigger choice (touch or shake) of the crack screen; the chosen one is selected and fully
 * opaque, the other dimmed.
 */
class ActionBrokenButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setActive(active: Boolean) {
        isSelected = active
        alpha = if (active) 1f else 0.5f
    }
}
