/*
 * Both properties default to null, so implementers override only the views they actually provide.
 */
package unnamed

import android.view.View

interface ViewRootProvider {
    val viewRoot: View?
        get() = null
    val subCompositionView: androidx.compose.ui.platform.a?
        get() = null
}
