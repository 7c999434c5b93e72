package com.lanbenix.lededge.models

/**
 * Notch outline ("infinity" display) drawn on the top edge; [value] is the form stored in
 * preferences.
 */
enum class InfinityShape(val value: String) {
    NO_INFINITY("no_infinity"),
    INFINITY_U("infinity_u"),
    INFINITY_V("infinity_v")
}
