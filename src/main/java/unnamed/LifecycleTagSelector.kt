/*
 * Reads a view's lifecycle-owner tag; a missing or mistyped tag gives null.
 */
package unnamed

import android.view.View

internal object LifecycleTagSelector : (View) -> LifecycleOwner? {
    override fun invoke(viewParent: View): LifecycleOwner? =
        viewParent.getTag(ViewTagKeys.lifecycleOwner) as? LifecycleOwner
}
