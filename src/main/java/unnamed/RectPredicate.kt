/*
 * Predicate that compares text bounds against a rectangle. The companion offers intersects, which
 * uses overlaps, and containsCenter, which tests the text bounds' center; a private contains
 * predicate requires the text bounds to lie fully inside the rectangle.
 */
package unnamed

fun interface RectPredicate {
    fun matches(textBounds: Rect2, rect: Rect2): Boolean

    companion object {
        val intersects = RectPredicate { textBounds: Rect2, rect: Rect2 -> intersectsRect(textBounds, rect) }
        private val contains = RectPredicate { textBounds: Rect2, rect: Rect2 -> containsRect(textBounds, rect) }
        val containsCenter = RectPredicate { textBounds: Rect2, rect: Rect2 -> containsCenterOf(textBounds, rect) }

        private fun intersectsRect(textBounds: Rect2, rect: Rect2) = textBounds.overlaps(rect)

        /**
         * Edges are inclusive, so text bounds equal to the rectangle match; a rectangle reporting
         * isEmpty never matches.
         */
        private fun containsRect(textBounds: Rect2, rect: Rect2) = !rect.isEmpty
                && textBounds.left >= rect.left
                && textBounds.right <= rect.right
                && textBounds.top >= rect.top
                && textBounds.bottom <= rect.bottom

        private fun containsCenterOf(textBounds: Rect2, rect: Rect2) = rect.contains(textBounds.center)
    }
}
