/*
 * Returns the parent as a View; non-View or missing parents give null.
 */
package unnamed

import android.view.View

internal object ParentViewSelector : (View) -> View? {
    override fun invoke(currentView: View): View? = currentView.parent as? View
}
