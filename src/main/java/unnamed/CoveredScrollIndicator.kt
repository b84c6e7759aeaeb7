package unnamed

import android.graphics.drawable.GradientDrawable

/**
 * The shades that a scrolling view draws over its top and bottom edges while content is covered
 * there, each [height] pixels tall.
 */
class CoveredScrollIndicator(
    val top: GradientDrawable,
    val bottom: GradientDrawable,
    val height: Int,
)
