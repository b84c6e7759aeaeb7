package unnamed

import android.view.View

/**
 * Finds the [ViewModelStoreHolder] associated with this view or its ancestors by searching the tag [ViewTagKeys.VIEW_MODEL_STORE_OWNER].
 *
 * This function walks up the view hierarchy, starting from this view, and checks for the presence of the
 * `ViewModelStoreHolder` tag in the view or its parent views.
 *
 * @return The first `ViewModelStoreHolder` found in the view hierarchy, or null if none is found.
 */
fun View.findViewTreeOwner(): ViewModelStoreHolder? =
    generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(ViewTagKeys.VIEW_MODEL_STORE_OWNER) as? ViewModelStoreHolder }
        .firstOrNull()

/**
 * Sets the tag for the view with the specified [ViewModelStoreHolder].
 *
 * This function associates the given `ViewModelStoreHolder` with the view using a tag key defined in `ViewTagKeys`.
 *
 * @param viewModelStoreOwner The `ViewModelStoreHolder` to associate with the view, or null to clear it.
 */
fun View.setTagViewTreeOwner(viewModelStoreOwner: ViewModelStoreHolder?) {
    // Passing null removes the tag, so lookups from this view continue up to an ancestor's holder,
    // or return null if there is none.
    setTag(ViewTagKeys.VIEW_MODEL_STORE_OWNER, viewModelStoreOwner)
}
