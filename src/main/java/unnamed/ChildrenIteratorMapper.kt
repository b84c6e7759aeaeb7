/*
 * Maps a view to an iterator over its direct children, or null for non-groups.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

internal object ChildrenIteratorMapper : (View) -> Iterator<View>? {
    override fun invoke(view: View) = (view as? ViewGroup)?.children()?.iterator()
}
