package unnamed

import android.view.View

/**
 * Shows this view and applies [value] to it with [apply] when [value] is not null; hides it
 * (GONE) otherwise.
 */
fun <V : View, T> V.applyOrHide(value: T?, apply: V.(T) -> Unit) {
    if (value != null) {
        visibility = View.VISIBLE
        apply(value)
    } else {
        visibility = View.GONE
    }
}

/**
 * View.VISIBLE when true, View.GONE when false.
 */
fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

/** Shows this view (VISIBLE). */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides this view so it takes no room (GONE). */
fun View.gone() {
    visibility = View.GONE
}
