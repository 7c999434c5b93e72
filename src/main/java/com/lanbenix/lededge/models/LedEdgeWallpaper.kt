package com.lanbenix.lededge.models

import android.net.Uri
import com.google.gson.annotations.SerializedName

/**
 * An LED-edge wallpaper of assets/wallpaper_tree.json: a background image (stored under
 * led_edge/wallpaper/<backgroundName>), six edge colors and a border shape ("line" or
 * "<icon category>-<icon name>"). The reserved names "type_background_*" are the colour, gallery
 * and current-image tiles. [isPro] is worked out from the position in the category.
 */
data class LedEdgeWallpaper(
    @SerializedName("name")
    var name: String,
    @SerializedName("category")
    var category: String,
    @SerializedName("backgroundName")
    var backgroundName: String,
    @Transient
    var backgroundUri: Uri?,
    @SerializedName("colors")
    var colors: List<String> = emptyList(),
    @SerializedName("borderShape")
    var borderShape: String = "",
    @Transient
    var isPro: Boolean = false
) {
    /** The icon named by [borderShape], found in assets/icon_data.json. */
    @Transient
    var icon: Icon? = null
}
