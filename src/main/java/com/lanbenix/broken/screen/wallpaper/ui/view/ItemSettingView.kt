package com.lanbenix.broken.screen.wallpaper.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.SwitchItemBinding

/**
 * One row of the settings screen: an icon, a label and a switch.
 */
class ItemSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewBinding: SwitchItemBinding = SwitchItemBinding.inflate(LayoutInflater.from(context), this, true)
}
