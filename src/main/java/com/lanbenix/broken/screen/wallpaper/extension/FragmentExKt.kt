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
    // The lookup uses the given tag but the fragment is added under its full class name, so the
    // check matches only when the two agree.
    if (childFragmentManager.findFragmentByTag(tag) == null) {
        childFragmentManager.beginTransaction().also {
            it.animation()
            // Tags with the full qualified class name, unlike the simple name used as the default
            // lookup tag.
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
 * Replaces a child fragment in a container unless one with the given tag is already present.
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
    // As with add, the check and the assigned tag differ unless the tag passed is the full class
    // name.
    if (childFragmentManager.findFragmentByTag(tag) == null) {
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
