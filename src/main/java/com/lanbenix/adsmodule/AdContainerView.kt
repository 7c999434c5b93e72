package com.lanbenix.adsmodule

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

/**
 * Hosts either a collapsible banner or a native ad panel, chosen by
 * [AdsUtils.defaultAdFormat]. The `position` XML attribute places the ad at the top or
 * the bottom of the container.
 */
class AdContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class AdType {
        BANNER,
        NATIVE
    }

    init {
        // Read once at construction; later changes to defaultAdFormat do not affect views that
        // already exist.
        when (AdsUtils.defaultAdFormat) {
            AdType.BANNER -> {
                val params = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    if (readBannerPosition(attrs) == POSITION_TOP) {
                        Gravity.TOP
                    } else {
                        Gravity.BOTTOM
                    },
                )
                // The same attrs are passed on, so the child reads its own XML attributes.
                val adView = MyCollapsibleBannerView(context, attrs)
                addView(adView, params)
            }

            AdType.NATIVE -> {
                val params = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    if (readNativePosition(attrs) == POSITION_TOP) {
                        Gravity.TOP
                    } else {
                        Gravity.BOTTOM
                    },
                )
                val adPanelView = NativeAdPanelView(context, attrs)
                addView(adPanelView, params)
            }
        }
    }

    /**
     * Reads the native ad's `position` XML attribute from [attrs].
     *
     * Defaults to [POSITION_BOTTOM] when the attribute is absent or cannot be read.
     */
    private fun readNativePosition(attrs: AttributeSet?): Int {
        // Views created in code have no attrs, so the ad goes to the bottom.
        if (attrs == null) {
            return POSITION_BOTTOM
        }
        try {
            val typedArray =
                context.obtainStyledAttributes(attrs, AdsResources.StyleableIds.nativeStyleable)
            val position = typedArray.getInt(
                AdsResources.StyleableIds.nativePosition,
                POSITION_BOTTOM,
            )
            typedArray.recycle()
            return position
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return POSITION_BOTTOM
    }

    /**
     * Reads the banner's `position` XML attribute from [attrs].
     *
     * Defaults to [POSITION_BOTTOM] when the attribute is absent or cannot be read.
     */
    private fun readBannerPosition(attrs: AttributeSet?): Int {
        if (attrs == null) {
            return POSITION_BOTTOM
        }
        try {
            val typedArray =
                context.obtainStyledAttributes(attrs, AdsResources.StyleableIds.bannerStyleable)
            val position = typedArray.getInt(
                AdsResources.StyleableIds.bannerPosition,
                POSITION_BOTTOM,
            )
            typedArray.recycle()
            return position
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return POSITION_BOTTOM
    }

    private companion object {
        /**
         * Compared against the integer read from the `position` attribute.
         */
        const val POSITION_BOTTOM = 0
        const val POSITION_TOP = 1
    }
}
