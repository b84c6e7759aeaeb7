/*
 * Reads a view's owner tag, giving null when it is absent or of another type.
 */
package unnamed

import android.view.View

internal object OwnerTagGetter : (View) -> ViewTreeOwner? {
    override fun invoke(view: View) = view.getTag(OwnerTags.ownerTagId) as? ViewTreeOwner
}
