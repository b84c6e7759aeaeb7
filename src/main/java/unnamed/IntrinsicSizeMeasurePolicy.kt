/*
 * Gives a lookahead-based measure policy default intrinsic sizes. Each of the four intrinsic
 * methods hands IntrinsicMeasureHelper a measure block that calls measureLookahead, together with
 * the receiver scope, the measurable and the fixed width or height. Implementers supply
 * measureLookahead and hasLookaheadSize. isLookaheadTarget may be overridden and otherwise reports
 * false.
 */
package unnamed

interface IntrinsicSizeMeasurePolicy : MeasureNode {
    fun Contract.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int =
        IntrinsicMeasureHelper.minIntrinsicHeightForMeasure(
            measureBlock = object : IntrinsicMeasureHelper.MeasureBlock {
                // The helper invokes this block with its own scope and constraints. The block
                // delegates straight to this policy's measureLookahead.
                override fun measure(
                    scope: ConnectionContract, measurable: Measurable, constraints: Long
                ) = scope.measureLookahead(measurable, constraints)
            },
            scope = this,
            measurable = measurable,
            width = width
        )

    /**
     * Same path as minIntrinsicHeight, but through the helper's max-height routine, with the given
     * width passed on unchanged.
     */
    fun Contract.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int =
        IntrinsicMeasureHelper.maxIntrinsicHeightForMeasure(
            measureBlock = object : IntrinsicMeasureHelper.MeasureBlock {
                override fun measure(
                    scope: ConnectionContract, measurable: Measurable, constraints: Long
                ) = scope.measureLookahead(measurable, constraints)
            },
            scope = this,
            measurable = measurable,
            width = width
        )

    /**
     * The width counterparts take a fixed height instead of a width and otherwise follow the same
     * path.
     */
    fun Contract.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int =
        IntrinsicMeasureHelper.minIntrinsicWidthForMeasure(
            measureBlock = object : IntrinsicMeasureHelper.MeasureBlock {
                override fun measure(
                    scope: ConnectionContract, measurable: Measurable, constraints: Long
                ) = scope.measureLookahead(measurable, constraints)
            },
            scope = this,
            measurable = measurable,
            height = height
        )

    fun Contract.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int =
        IntrinsicMeasureHelper.maxIntrinsicWidthForMeasure(
            measureBlock = object : IntrinsicMeasureHelper.MeasureBlock {
                override fun measure(
                    scope: ConnectionContract, measurable: Measurable, constraints: Long
                ) = scope.measureLookahead(measurable, constraints)
            },
            scope = this,
            measurable = measurable,
            height = height
        )

    /**
     * Abstract measuring step that all four intrinsic defaults reach through their measure blocks.
     * The helper supplies the ConnectionContract scope, and the constraints arrive as a Long.
     */
    fun ConnectionContract.measureLookahead(
        measurable: Measurable,
        constraints: Long
    ): SizedLayout

    fun hasLookaheadSize(lookaheadSize: Long): Boolean

    /**
     * Returns false unless overridden.
     */
    fun PlaceableItem.PlaceableScope.isLookaheadTarget(
        lookaheadCoordinates: LayoutCoordinates
    ): Boolean {
        return false
    }
}
