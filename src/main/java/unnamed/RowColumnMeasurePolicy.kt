/*
 * Lays out a Row or a Column by mapping the main and cross axes onto width and height according to
 * isHorizontal. arrange fills mainAxisPositions from the matching arrangement. measure then sizes
 * the layout and places children startIndex until endIndex at those positions, offset on the cross
 * axis by their alignment. The constraint and size helpers swap axes the same way.
 */
package unnamed

/**
 * Common measure policy for Row and Column.
 */
interface RowColumnMeasurePolicy : RowColumnPolicy {

    val isHorizontal: Boolean

    val crossAxisAlignment: CrossAxisAlignment

    val horizontalArrangement: Arrangement.Horizontal

    val verticalArrangement: Arrangement.Vertical

    override fun arrange(
        mainAxisLayoutSize: Int,
        childrenMainAxisSize: IntArray,
        mainAxisPositions: IntArray,
        measureScope: LayoutMeasureScope,
    ) {
        if (isHorizontal) {
            // Only the horizontal arrangement receives layoutDirection, so it can mirror positions
            // for right-to-left layouts.
            horizontalArrangement.arrange(
                measureScope,
                mainAxisLayoutSize,
                childrenMainAxisSize,
                measureScope.layoutDirection,
                mainAxisPositions,
            )
        } else {
            verticalArrangement.arrange(
                measureScope,
                mainAxisLayoutSize,
                childrenMainAxisSize,
                mainAxisPositions,
            )
        }
    }

    override fun measure(
        placeables: Array<Placeable?>,
        measureScope: LayoutMeasureScope,
        beforeCrossAxisAlignmentLine: Int,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int,
        crossAxisOffset: IntArray?,
        currentLineIndex: Int,
        startIndex: Int,
        endIndex: Int,
    ): SizedLayout {
        val width: Int
        val height: Int
        // For a row with a main size of 100 and a cross size of 40, the layout is 100 wide and 40
        // high; a column swaps the two.
        if (isHorizontal) {
            width = mainAxisLayoutSize
            height = crossAxisLayoutSize
        } else {
            width = crossAxisLayoutSize
            height = mainAxisLayoutSize
        }
        val sizeResult =
            measureScope.layout(
                width,
                height,
            ) {
                // Offset of the current line when crossAxisOffset is given, otherwise 0; it is
                // added to every child on that line.
                val lineCrossAxisOffset = crossAxisOffset?.get(currentLineIndex) ?: 0
                for (i in startIndex until endIndex) {
                    // Every placeable in the slice must be non-null, or the !! throws.
                    val placeable = placeables[i]!!
                    val childCrossAxisOffset = getCrossAxisPosition(
                        placeable,
                        placeable.rowColumnParentData,
                        crossAxisLayoutSize,
                        measureScope.layoutDirection,
                        beforeCrossAxisAlignmentLine,
                    ) + lineCrossAxisOffset
                    if (isHorizontal) {
                        // mainAxisPositions is indexed from the start of the slice, so for
                        // startIndex 3, child 3 uses entry 0.
                        placeable.place(
                            mainAxisPositions[i - startIndex],
                            childCrossAxisOffset,
                        )
                    } else {
                        placeable.place(
                            childCrossAxisOffset,
                            mainAxisPositions[i - startIndex],
                        )
                    }
                }
            }
        return sizeResult
    }

    override fun childConstraints(
        mainAxisMin: Int,
        crossAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMax: Int,
        isPrioritizing: Boolean,
    ): Long {
        // Both helpers take the same arguments; only the axis mapping differs.
        return if (isHorizontal) {
            createRowConstraints(isPrioritizing, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax)
        } else {
            createColumnConstraints(isPrioritizing, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax)
        }
    }

    override fun crossAxisSize(placeable: Placeable): Int =
        if (isHorizontal) placeable.measuredHeight else placeable.measuredWidth

    override fun mainAxisSize(placeable: Placeable): Int =
        if (isHorizontal) placeable.measuredWidth else placeable.measuredHeight

    fun getCrossAxisPosition(
        placeable: Placeable,
        rowColumnParentData: RowColumnParentData?,
        crossAxisLayoutSize: Int,
        layoutDirection: LayoutDirection,
        beforeCrossAxisAlignmentLine: Int,
    ): Int {
        // A child's own alignment from its parent data overrides the policy-wide
        // crossAxisAlignment.
        val alignment: CrossAxisAlignment =
            rowColumnParentData?.crossAxisAlignment ?: crossAxisAlignment
        // The alignment gets the free cross-axis space, so a cross size of 40 and a child height
        // of 10 leave 30. Rows pass Ltr because their cross axis is vertical; columns use the real
        // direction.
        return alignment.align(
            crossAxisLayoutSize - crossAxisSize(placeable),
            if (isHorizontal) LayoutDirection.Ltr else layoutDirection,
            placeable,
            beforeCrossAxisAlignmentLine,
        )
    }
}
