/*
 * Builds integer rectangles from an offset plus a size, or by rounding each float edge of a Rect.
 */
package unnamed

fun createRect(offset: IntPosition, size: IntDimensions): IntRect =
    IntRect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)

fun Rect.toRect(): IntRect =
    IntRect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom))
