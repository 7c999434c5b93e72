package app.ui.helpers

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

/**
 * Add fragment if fragment was not added yet
 *
 * @param activity FragmentActivity whose fragment manager is checked
 * @param containerViewId res id of container of fragment
 * @param fragment Fragment to be added
 * @param tag tag of Fragment
 */
fun FragmentTransaction.addIfAbsent(
    activity: FragmentActivity,
    @IdRes containerViewId: Int,
    fragment: Fragment,
    tag: String
): FragmentTransaction {
    // Checks the activity's manager, not this transaction's pending adds, so two transactions
    // built before either commits can both add the same tag.
    val fragmentCheck =
        activity.supportFragmentManager.findFragmentByTag(tag)
    // When a fragment with the tag exists, nothing is added and the transaction is returned
    // unchanged for chaining.
    if (fragmentCheck == null) {
        add(containerViewId, fragment, tag)
    }
    return this
}
