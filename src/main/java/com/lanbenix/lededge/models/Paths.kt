package com.lanbenix.lededge.models

import com.google.gson.annotations.SerializedName

/**
 * One path of a vector icon in assets/icon_data.json: SVG path data and its fill color.
 */
data class Paths(
    @SerializedName("pathData")
    var pathData: String? = null,
    @SerializedName("fillColor")
    var fillColor: String? = null
)
