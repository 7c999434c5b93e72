package com.lanbenix.broken.screen.wallpaper.extension

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * Adds a child fragment to the current fragment with optional animations and tag.
 *
 * @param containerId The ID of the container where the fragment will be added.
 * @param fragment The fragment to be added.
 * @param tag An optional tag to be used for the fragment.
 * @param animation A lambda function to configure the FragmentTransaction.
 */
fun Fragment.addChildFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    tag: String? = fragment::class.java.simpleName,
    animation: FragmentTransaction.() -> Unit = {},
) {
    // The lookup uses the full class name, the same tag the fragment is added under.
    if (childFragmentManager.findFragmentByTag(fragment.javaClass.name) == null) {
        childFragmentManager.beginTransaction().also {
            it.animation()
            // Tags with the full qualified class name, the same name used for the lookup.
            it.add(containerId, fragment, fragment.javaClass.name)
            // Always pushed to the back stack, so back removes this child again.
            it.addToBackStack(tag)
            it.commit()
        }
    }
}

/**
 * Adds a fragment through the parent fragment manager with optional animations and tag.
 *
 * @param containerId The ID of the container where the fragment will be added.
 * @param fragment The fragment to be added.
 * @param tag An optional tag to be used for the fragment.
 * @param animation A lambda function to configure the FragmentTransaction.
 */
fun Fragment.addParentFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    tag: String? = fragment::class.java.simpleName,
    animation: FragmentTransaction.() -> Unit = {},
) {
    // No duplicate check: each call adds another instance to the parent manager.
    parentFragmentManager.beginTransaction().also {
        it.animation()
        it.add(containerId, fragment, fragment.javaClass.name)
        // A null tag still adds an unnamed back stack entry.
        it.addToBackStack(tag)
        it.commit()
    }
}

/**
 * Replaces a child fragment in a container unless one of its class is already present.
 *
 * @param containerId The ID of the container where the fragment will be replaced.
 * @param fragment The new fragment to be added.
 * @param tag An optional tag to be used for the fragment.
 * @param animation A lambda function to configure the FragmentTransaction.
 */
fun Fragment.replaceChildFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    tag: String? = fragment::class.java.simpleName,
    animation: FragmentTransaction.() -> Unit = {},
) {
    // As with add, the check uses the full class name that is also assigned as the tag.
    if (childFragmentManager.findFragmentByTag(fragment.javaClass.name) == null) {
        childFragmentManager.beginTransaction().also {
            it.animation()
            // Replace removes every fragment in the container that this child manager holds.
            it.replace(containerId, fragment, fragment.javaClass.name)
            it.addToBackStack(tag)
            it.commit()
        }
    }
}

/**
 * Replaces a fragment through the parent fragment manager using the specified tag and animation.
 *
 * @param containerId The ID of the container where the fragment is located.
 * @param fragment The new fragment to be added.
 * @param tag An optional tag to be used for the new fragment. Defaults to the simple class name of the provided fragment.
 * @param animation A lambda function to configure any animations for the transaction. Defaults to an empty function.
 */
fun Fragment.replaceParentFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    tag: String? = fragment::class.java.simpleName,
    animation: FragmentTransaction.() -> Unit = {},
) {
    // No duplicate check, so repeated calls each replace the container again.
    parentFragmentManager.beginTransaction().also {
        it.animation()
        it.replace(containerId, fragment, fragment.javaClass.name)
        // Here a null tag means no back stack entry, unlike addParentFragment.
        if (tag != null) {
            it.addToBackStack(tag)
        }
        it.commit()
    }
}
