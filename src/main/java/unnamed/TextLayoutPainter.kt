/*
 * Paints a laid-out text result onto a canvas, clipping to the layout size when the text overflows
 * visually and its overflow mode is not visible. Missing decoration, shadow and draw style fall
 * back to none, none and Fill. A brush, when present, is used instead of a solid color.
 */
package unnamed

object TextLayoutPainter {
    fun drawTextLayout(canvas: DrawCanvas, textLayoutResult: TextLayoutResult) {
        val hasTextOverflow = textLayoutResult.hasVisualOverflow() &&
            !TextOverflow.areEqual(textLayoutResult.layoutInput().overflow(), TextOverflow.Companion.visible())

        if (hasTextOverflow) {
            val width = IntSize.width(textLayoutResult.size()).toFloat()
            val height = IntSize.height(textLayoutResult.size()).toFloat()
            val clipRect = Rects.rect(Offset.Companion.zero(), Sizes.size(width, height))
            // This save is paired with the restore in the finally block, so the clip is undone
            // even if painting throws.
            canvas.save()
            canvas.clipRect(clipRect)
        }

        val spanStyle = textLayoutResult.layoutInput().style().spanStyle()
        val textDecoration = spanStyle.textDecoration() ?: TextDecoration.Companion.none()
        val shadow = spanStyle.shadow() ?: Shadow.Companion.none()
        val drawStyle = spanStyle.drawStyle() ?: Fill
        try {
            val brush = spanStyle.brush()
            if (brush != null) {
                // An unspecified foreground style leaves the brush at full alpha and the color
                // unspecified.
                val alpha = if (spanStyle.foregroundStyle() !== TextForegroundStyle.Unspecified) {
                    spanStyle.foregroundStyle().alpha()
                } else {
                    1.0f
                }
                textLayoutResult.multiParagraph().paintBrush(
                    canvas, brush, alpha, shadow, textDecoration, drawStyle
                )
            } else {
                val color = if (spanStyle.foregroundStyle() !== TextForegroundStyle.Unspecified) {
                    spanStyle.foregroundStyle().color()
                } else {
                    Color.Companion.unspecified()
                }
                textLayoutResult.multiParagraph().paintColor(
                    canvas, color, shadow, textDecoration, drawStyle
                )
            }
        } finally {
            if (hasTextOverflow) {
                canvas.restore()
            }
        }
    }
}
