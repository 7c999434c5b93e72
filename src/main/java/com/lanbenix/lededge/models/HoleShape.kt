package com.lanbenix.lededge.models

/**
 * Hole outline drawn by the edge light around a front camera; [value] is the form stored in
 * preferences.
 */
enum class HoleShape(val value: String) {
    NO_SHAPE("no_shape"),
    CIRCLE("circle"),
    ROUND("round")
}
