/*
 * Shows a dialog under a tag only if the manager has not saved its state and no visible fragment
 * already holds that tag.
 */
@file:JvmName("FragmentDialogKt")

package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment.showIfAbsent(fragmentManager: FragmentManager, tag: String) {
    if (fragmentManager.isStateSaved) { return }
    val prevFragment = fragmentManager.findFragmentByTag(tag)
    if (prevFragment == null || !prevFragment.isVisible) {
        this.show(fragmentManager, tag)
    }
}
