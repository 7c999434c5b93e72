package com.lanbenix.adsmodule

import android.content.Context
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The layouts a small native view can render its ad in. [forHeight] picks one from the view's
 * declared height; the remote config key [KEY_DEFAULT_TEMPLATE] names the one used when the view
 * declares no height.
 */
object NativeTemplates {
    private const val TAG = "NativeTemplates"
    private const val KEY_DEFAULT_TEMPLATE = "native_default_template"

    /**
     * [adLayoutId] is rendered inside [containerLayoutId]. Templates with a MediaView take their ads
     * from the full native loader; the others from the small native cache.
     */
    class Template(
        val name: String,
        val adLayoutId: Int,
        val containerLayoutId: Int,
        val isShimmer: Boolean,
        private val hasMediaView: Boolean,
        /** The smallest declared height, in dp, that this template fits. */
        val minHeightDp: Int,
    ) {
        fun usesNativeLoaderSource(): Boolean = hasMediaView
    }

    private val container = R.layout.layout_small_native_ad_view

    private val templates = listOf(
        Template("rating", R.layout.native_ad_rating, container, false, false, 0),
        Template("icon_shimmer", R.layout.native_ad_icon_shimmer, container, true, true, 120),
        Template("shimmer", R.layout.native_ad_shimmer, container, true, true, 200),
        Template("guideline", R.layout.native_ad_guideline, container, true, true, 280),
    )

    @Volatile
    private var defaultTemplate = templates[0]
    private var debug = false

    fun initialize(context: Context, debug: Boolean) {
        this.debug = debug
    }

    /** Applies the remote default template; an unknown or empty name keeps the current one. */
    fun applyConfig(context: Context, config: FirebaseRemoteConfig) {
        val name = config.getString(KEY_DEFAULT_TEMPLATE)
        val template = templates.firstOrNull { it.name == name } ?: return
        if (debug) Log.d(TAG, "default template: ${template.name}")
        defaultTemplate = template
    }

    fun defaultTemplate(): Template = defaultTemplate

    /**
     * A height of WRAP_CONTENT or MATCH_PARENT (negative) gives the default template; otherwise the
     * largest template that fits the height. For example, 150dp gives "icon_shimmer".
     */
    fun forHeight(heightPx: Int, density: Float): Template {
        if (heightPx < 0) return defaultTemplate
        val heightDp = (heightPx / density).toInt()
        return templates.last { it.minHeightDp <= heightDp }
    }
}
