package unnamed

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

private val wrapLayoutParams = ViewGroup.LayoutParams(
    WRAP_CONTENT,
    WRAP_CONTENT
)

/**
 * A null parent means no explicit parent composition is set.
 */
internal fun Activity2.setComposeContent(
    parent: CompositionHost? = null,
    content: @Composable () -> Unit
) {
    // If the content frame's first child is already a ComposeView, it is reused, so repeated calls
    // swap content instead of adding another view.
    val existingComposeView = window.decorView
        .findViewById<ViewGroup>(android.R.id.content)
        .getChildAt(0) as? ComposeView

    if (existingComposeView != null) with(existingComposeView) {
        setParentCompositionContext(parent)
        setContent(content)
    } else ComposeView(this).apply {
        // Set content and parent before setContentView
        setParentCompositionContext(parent)
        setContent(content)
        // Set the view tree owners before setting the content view
        ensureViewTreeOwners()
        // The new view is added with wrap-content width and height.
        setContentView(this, wrapLayoutParams)
    }
}

private fun Activity2.ensureViewTreeOwners() {
    // Sets each view tree owner on the decor view where none is set yet.
    val decorView = window.decorView
    if (decorView.findViewTreeLifecycleOwner() == null) {
        decorView.setViewTreeLifecycleOwner(this)
    }
    if (decorView.findViewTreeViewModelStoreOwner() == null) {
        decorView.setViewTreeViewModelStoreOwner(this)
    }
    if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
        decorView.setViewTreeSavedStateRegistryOwner(this)
    }
}
