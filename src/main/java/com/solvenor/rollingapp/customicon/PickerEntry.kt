package com.solvenor.rollingapp.customicon

/**
 * A single selectable row in [AppPickerDialog]: a displayable [label] and a
 * lazily-resolved [image] that is loaded with Glide when the row is bound.
 */
data class PickerEntry(
    val label: String,
    val image: () -> Any?
)
