package com.lanbenix.broken.screen.wallpaper.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.SwitchItemBinding
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisibleIf
import res.R

/**
 * One row of the settings screen: an icon, a label and a switch. The layout gives the icon and the
 * label; the switch shows only where the layout asks for it (showSwitch).
 */
class ItemSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewBinding: SwitchItemBinding = SwitchItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemSettingView, 0, 0)
        try {
            viewBinding.image.setImageDrawable(ta.getDrawable(R.styleable.ItemSettingView_settingIcon))
            viewBinding.text.text = ta.getString(R.styleable.ItemSettingView_settingText)
            viewBinding.switchSetting.setVisibleIf(ta.getBoolean(R.styleable.ItemSettingView_showSwitch, false))
        } finally {
            ta.recycle()
        }
    }
}
