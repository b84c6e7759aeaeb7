package unnamed

/**
 * Measures every child with the same constraints, publishes the largest width and height
 * to [scope] and places all children at the top-left corner.
 */
private class MaxSizeMeasurePolicy(
    private val scope: TransitionStateHolder
) : IntrinsicMeasurePolicy2 {
    // Once a lookahead pass has reported the size, regular passes no longer overwrite it.
    private var wasPlaced = false

    /**
     * Takes the largest child maxIntrinsicWidth, while minIntrinsicWidth below takes the largest
     * child minIntrinsicWidth; the height pair follows the same pattern. No children gives 0.
     */
    override fun LayoutIntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int = measurables.maxOfOrNull { nextMeasurable ->
        nextMeasurable.maxIntrinsicWidth(height)
    } ?: 0

    override fun LayoutMeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Long
    ): SizedLayout {
        // Every child gets the same incoming constraints, unchanged.
        val placeables = measurables.map { criteria -> criteria.measure(constraints) }

        // The maxima may come from different children: 100x20 and 40x80 give 100x80. No children
        // gives 0x0.
        val maxWidth = placeables.maxByOrNull { placeable -> placeable.width }?.width ?: 0
        val maxHeight = placeables.maxByOrNull { placeable -> placeable.height }?.height ?: 0

        // A lookahead pass always publishes and sets wasPlaced; before the first lookahead,
        // regular passes publish instead.
        if (isLookingAhead) {
            wasPlaced = true
            scope.state.value = IntSize(
                maxWidth,
                maxHeight,
            )
        } else if (!wasPlaced) {
            scope.state.value = IntSize(
                maxWidth,
                maxHeight,
            )
        }

        return layout(
            width = maxWidth,
            height = maxHeight
        ) {
            // All children sit at the origin, overlapping within the max-sized box.
            placeables.forEach { placeable ->
                placeRelative(placeable, 0, 0)
            }
        }
    }

    override fun LayoutIntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int = measurables.maxOfOrNull { nextMeasurable ->
        nextMeasurable.minIntrinsicWidth(height)
    } ?: 0

    override fun LayoutIntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int = measurables.maxOfOrNull { nextMeasurable ->
        nextMeasurable.maxIntrinsicHeight(width)
    } ?: 0

    override fun LayoutIntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int = measurables.maxOfOrNull { nextMeasurable ->
        nextMeasurable.minIntrinsicHeight(width)
    } ?: 0
}
