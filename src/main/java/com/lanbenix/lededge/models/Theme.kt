package com.lanbenix.lededge.models

/**
 * A full edge-light setting: border size, speed and corners, notch (infinity display), hole,
 * shape, six colors, gradient mode and background (type, color, image link).
 */
data class Theme(
    var size: Int,
    var speed: Int,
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
    var infinityRadiusBottom: Int,
    var color: IntArray,
    var shape: String,
    var gradient: Int,
    var checkBackground: Int,
    var colorBg: String?,
    var linkBg: String?
)
