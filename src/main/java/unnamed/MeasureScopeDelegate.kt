/*
 * Produces MeasureResult values: IntrinsicMeasureScope members come from the wrapped scope by
 * delegation, and layout clamps and range-checks the size before storing it with the alignment
 * lines and rulers in a MeasureResultImpl.
 */
package unnamed

internal class MeasureScopeDelegate(
    intrinsicMeasureScope: IntrinsicMeasureScope,
    override val layoutDirection: LayoutDirection
) : MeasureScope, IntrinsicMeasureScope by intrinsicMeasureScope {

    override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        rulers: (RulerScope.() -> Unit)?,
        placementBlock: Placeable.PlacementScope.() -> Unit
    ): MeasureResult {
        // Negative sizes are raised to 0, so a requested -5 x 10 is checked and reported as 0 x
        // 10.
        val w = width.coerceAtLeast(0)
        val h = height.coerceAtLeast(0)
        // Each dimension has to fit into 24 bits
        if ((w and 0xFF000000.toInt()) != 0 || (h and 0xFF000000.toInt()) != 0) {
            // Any set bit in the top byte means the value needs more than 24 bits: 16777216
            // (0x1000000) reaches this call, while 16777215 (0xFFFFFF) does not.
            failPrecondition("Size($w x $h) is out of range. Each dimension must be between 0 and 16777215.")
        }
        return MeasureResultImpl(
            w,
            h,
            alignmentLines,
            rulers,
        )
    }

    private class MeasureResultImpl(
        override val width: Int,
        override val height: Int,
        override val alignmentLines: Map<AlignmentLine, Int>,
        override val rulers: (RulerScope.() -> Unit)?,
    ) : MeasureResult {
        override fun placeChildren() {
        }
    }
}
