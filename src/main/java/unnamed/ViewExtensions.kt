/*
 * View helpers: bind and show a view when its config is non-null, otherwise set it GONE; and set
 * or clear the background tint from a theme attribute.
 */
package unnamed

import android.view.View

fun <V : View, U> V.bindOrHide(config: U?, block: (V, U) -> Unit) {
    if (config != null) {
        visibility = View.VISIBLE
        block(this, config)
    } else {
        visibility = View.GONE
    }
}

fun View.setBackgroundTintFromAttr(tintAttr: Int?) {
    backgroundTintList = if (tintAttr != null) {
        ThemeColorResolver.resolveColorStateList(context, tintAttr)
    } else {
        null
    }
}
