/*
 * Acts as a measure scope that builds layout results itself and forwards every density,
 * unit-conversion and look-ahead query to the wrapped intrinsic scope. Its layout direction is
 * fixed at construction instead of read from that scope.
 */
package unnamed

internal class DelegatingMeasureScope(
    private val intrinsicMeasureScope: LayoutIntrinsicMeasureScope,
    override val layoutDirection: LayoutDirection,
) : LayoutMeasureScope, LayoutIntrinsicMeasureScope {

    /**
     * Clamps and range-checks the size, then packs the size, alignment lines and ruler callback
     * into a SimpleMeasureResult.
     */
    override fun createLayout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        rulers: ((IntSizeHolder) -> Unit)?,
        placementBlock: PlaceableItem.PlacementScope.() -> Unit,
    ): SizedLayout {
        // Negative sizes are clamped to zero, so a width of -5 becomes 0 before the range check.
        val widthInclusive = width.coerceAtLeast(0)
        val heightInclusive = height.coerceAtLeast(0)
        // Masking with the inverse of 0x00ff_ffff keeps any bit above the low 24, so 16777216
        // keeps bit 24 and is reported, while 16777215 passes.
        if (!((widthInclusive and 0x00ff_ffff.inv()) == 0 && (heightInclusive and 0x00ff_ffff.inv()) == 0)) {
            failPrecondition(
                "Size($widthInclusive x $heightInclusive) is out of range. " +
                    "Each dimension must be between 0 and ${0x00ff_ffff}."
            )
        }
        return SimpleMeasureResult(
            widthInclusive,
            heightInclusive,
            alignmentLines,
            rulers,
        )
    }

    /**
     * This and the members below only forward to intrinsicMeasureScope, so conversions match the
     * wrapped scope exactly.
     */
    override fun roundToPx(sp: Float): Int {
        return intrinsicMeasureScope.roundToPx(sp)
    }

    override fun toDp(px: Int): Float {
        return intrinsicMeasureScope.toDp(px)
    }

    override fun toSp(px: Float): Float {
        return intrinsicMeasureScope.toSp(px)
    }

    override fun toDpFromSize(sizePx: Long): Float {
        return intrinsicMeasureScope.toDpFromSize(sizePx)
    }

    override fun toIntOffset(size: Long): Long {
        return intrinsicMeasureScope.toIntOffset(size)
    }

    override fun toPxFromSize(dpSize: Long): Float {
        return intrinsicMeasureScope.toPxFromSize(dpSize)
    }

    override val density: Float
        get() = intrinsicMeasureScope.density

    override fun toDpSize(dpSize: Float): Long {
        return intrinsicMeasureScope.toDpSize(dpSize)
    }

    override fun toPxSize(size: Long): Long {
        return intrinsicMeasureScope.toPxSize(size)
    }

    override val isLookingAhead: Boolean
        get() = intrinsicMeasureScope.isLookingAhead

    override fun toSpSize(px: Float): Long {
        return intrinsicMeasureScope.toSpSize(px)
    }

    override val fontScale: Float
        get() = intrinsicMeasureScope.fontScale

    override fun toPxOffset(dp: Float): Float {
        return intrinsicMeasureScope.toPxOffset(dp)
    }
}
