/*
 * Helpers on EH0 requests: a shared default options instance, a check on whether the size must be
 * exact, and a choice of drawable by precedence.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView

private val DEFAULT_OPTIONS = AU()

/** Returns the shared default options. */
internal fun getDefaultOptions() = DEFAULT_OPTIONS

/** Return 'true' if this request allows inexact bounds. */
internal fun EH0.allowInexactSize(): Boolean {
    val target = M()
    val sizeResolver = K()
    return when (H()) {
        EF1.EXACT -> false
        EF1.INEXACT -> true
        // True when q().m() is null with an fY resolver, or when an Hy2 target's ImageView is the
        // same view as a Cy2 resolver's view.
        EF1.AUTOMATIC ->
            q().m() == null && sizeResolver is fY ||
                target is Hy2<*> && sizeResolver is Cy2 &&
                target.view is ImageView && target.view === sizeResolver.view
    }
}

/** Resolve the drawable. */
internal fun EH0.resolveDrawable(
    defaultDrawable: Drawable?,
    drawableResourceId: Int?,
    fallbackDrawable: Drawable?,
): Drawable? {
    return when {
        defaultDrawable != null -> defaultDrawable
        drawableResourceId != null -> {
            // A resource id of 0 gives null rather than the fallback; the fallback is used only
            // when both other inputs are null.
            if (drawableResourceId != 0) l().requireDrawable(drawableResourceId) else null
        }
        else -> fallbackDrawable
    }
}
