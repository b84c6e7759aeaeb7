/*
 * Lays out a text field's content at full height and shows a window of it, shifted up by the
 * scroll offset. On each placement it works out the cursor rectangle and passes it, with the
 * viewport and content heights, to the scroll state. It then places the content at the negated
 * offset.
 */
package unnamed

import kotlin.math.roundToInt

private data class VerticalScrollLayoutModifier(
    val scrollerPosition: CursorScrollState,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> TextLayoutResult?
) : LayoutModifier {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Measure the content with unbounded height so it can scroll vertically
        val placeable = measurable.measure(
            constraints.copy(maxHeight = Int.MAX_VALUE)
        )
        // The viewport height is the content height clamped to the incoming maximum. For example,
        // content 500 tall with a maximum of 200 gives 200.
        val height = placeable.height.coerceAtMost(constraints.maxHeight)

        return layout(placeable.width, height) {
            val textLayoutResult = textLayoutResultProvider()
            val cursorOffsetRect = cursorRect(
                this@measure,
                cursorOffset,
                transformedText,
                textLayoutResult?.value,
                false,
                placeable.width
            )

            // Runs before scrollOffset is read, so the placement uses the offset as it stands
            // after this update.
            scrollerPosition.update(Orientation.Vertical, cursorOffsetRect, height, placeable.height)
            val verticalOffset = -scrollerPosition.scrollOffset

            // The negative offset moves the content up. An offset of 40.6 places it at y = -41
            // after rounding.
            placeable.place(0, verticalOffset.roundToInt())
        }
    }
}
