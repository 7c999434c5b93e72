/*
 * One background's folder, category, thumbnail and image names, plus a pro flag defaulting to
 * false.
 */
package com.solvenor.rollingapp.models

data class BackgroundRolling(
    val folder: String,
    val category: String,
    val thumbnailName: String,
    val backgroundName: String,
    val isPro: Boolean = false
)
