package com.lanbenix.lededge.models

/**
 * The screen-shape measurements (corners, notch, hole, infinity) recorded for one device model.
 */
data class LogTheme(
    var cornerTop: Int,
    var cornerBottom: Int,
    var isNotchCheck: Boolean,
    var notchTop: Int,
    var notchBottom: Int,
    var notchRadiusTop: Int,
    var notchRadiusBottom: Int,
    var notchHeight: Int,
    var holeShape: String,
    var holeX: Int,
    var holeY: Int,
    var holeRadiusX: Int,
    var holeRadiusY: Int,
    var holeCorner: Int,
    var infinityShape: String,
    var infinityWidth: Int,
    var infinityHeight: Int,
    var infinityRadiusTop: Int,
    var infinityRadiusBottom: Int
)
