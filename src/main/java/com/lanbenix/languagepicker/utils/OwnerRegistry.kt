package com.lanbenix.languagepicker.utils

import java.util.Collections
import java.util.HashSet

/**
 * Shared registry of active language-picker owners, tracked by their identity hashes.
 */
internal object OwnerRegistry {

    /** Identity hashes of the owners that are currently active. */
    private val activeOwners: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    /** True when at least one owner is currently active. */
    fun hasActiveOwners(): Boolean = activeOwners.isNotEmpty()

    /** Marks [owner] as active (`true`) or inactive (`false`) so [hasActiveOwners] stays accurate. */
    internal fun setOwnerActive(owner: Any, active: Boolean) {
        // The identity hash ignores any equals or hashCode override on the owner.
        val key = System.identityHashCode(owner)
        // Being a set, repeated activations are not counted, so a single deactivation removes the
        // owner.
        if (active) activeOwners.add(key) else activeOwners.remove(key)
    }
}
