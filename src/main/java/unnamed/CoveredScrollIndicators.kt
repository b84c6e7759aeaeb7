package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * Makes and draws [CoveredScrollIndicator]s.
 */
object CoveredScrollIndicators {
    private const val HEIGHT_DP = 8
    private val SHADE_COLOR = Color.argb(0x1F, 0, 0, 0)

    fun create(context: Context): CoveredScrollIndicator {
        val colors = intArrayOf(SHADE_COLOR, Color.TRANSPARENT)
        return CoveredScrollIndicator(
            top = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors),
            bottom = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors),
            height = (HEIGHT_DP * context.resources.displayMetrics.density).toInt(),
        )
    }

    /**
     * Draws the top shade when content is scrolled past the top ([scrollOffset] > 0) and the
     * bottom shade when more content lies below ([scrollOffset] < [maxOffset]), over the visible
     * part of [canvas] (its clip bounds).
     */
    fun draw(canvas: Canvas, scrollOffset: Int, maxOffset: Int, indicator: CoveredScrollIndicator) {
        val visible = canvas.clipBounds
        if (scrollOffset > 0) {
            indicator.top.setBounds(visible.left, visible.top, visible.right, visible.top + indicator.height)
            indicator.top.draw(canvas)
        }
        if (scrollOffset < maxOffset) {
            indicator.bottom.setBounds(visible.left, visible.bottom - indicator.height, visible.right, visible.bottom)
            indicator.bottom.draw(canvas)
        }
    }
}
