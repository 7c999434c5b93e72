package com.solvenor.rollingapp.models

/**
 * One emoji of the emoji tree: its image is fileName inside folder, listed under category.
 */
data class Emoji(
    val fileName: String = "",
    val folder: String = "",
    val category: String = "",
    val isPro: Boolean = false
)
