/*
 * Builds a MeasureResult from a size, alignment lines, optional rulers and a placement block. It
 * checks the size first, then wraps everything in a LayoutResult bound to this scope.
 * createLayoutSimple is the same call with no rulers and an empty default for the alignment lines.
 */
package unnamed

interface LayoutMeasureScope : LayoutIntrinsicMeasureScope {
    fun createLayout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        rulers: (IntSizeHolder.() -> Unit)?,
        placementBlock: Placeable.PlaceableScope.() -> Unit,
    ): MeasureResult {
        // The mask keeps only the bits above the low 24, so any negative value or one over
        // 16777215 gives a nonzero result. For example, 16777216 fails and 16777215 passes.
        if ((width and 0xffffff.inv()) != 0 ||
            (height and 0xffffff.inv()) != 0
        ) {
            throwIllegalState(
                "Size($width x $height) is out of range. Each dimension must " +
                        "be between 0 and 16777215."
            )
        }
        return LayoutResult(width, height, alignmentLines, rulers, this, placementBlock)
    }

    fun createLayoutSimple(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int> = mapOf(),
        placementBlock: Placeable.PlaceableScope.() -> Unit,
    ): MeasureResult {
        return createLayout(
            width,
            height,
            alignmentLines,
            null,
            placementBlock
        )
    }
}
