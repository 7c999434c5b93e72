package com.solvenor.rollingapp.models

/**
 * A tab of icon themes: themes names the JSON list of its ThemeItems inside themes/<folder>/.
 */
data class ThemeCollection(
    val title: String = "",
    val folder: String = "",
    val themes: String = "",
    var listTheme: List<ThemeItem> = emptyList()
)
