/*
 * Gives a view's parent when that parent is itself a View, otherwise null.
 */
package unnamed

import android.view.View

internal object ParentViewGetter : (View) -> View? {
    override fun invoke(view: View) = view.parent as? View
}
