@file:JvmName("ViewSizeProviders")

package unnamed

import android.view.View

/**
 * Creates a size provider for the given view.
 *
 * @param subtractPadding True to subtract the view's padding, False otherwise.
 */
@JvmOverloads
fun <T : View> createViewSizeProvider(
    view: T,
    subtractPadding: Boolean = true
): ViewSizeProvider<T> {
    // JvmOverloads gives Java callers a one-argument overload where subtractPadding defaults to
    // true.
    return ViewPaddingSizeProvider(view, subtractPadding)
}
