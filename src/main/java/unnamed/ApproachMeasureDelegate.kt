/*
 * Adapts a LayoutCoordinator into a measure scope for an approach pass. Density, font scale,
 * layout direction and every unit conversion are forwarded to the coordinator, so the results
 * match the coordinator's own. Sized results come either from the coordinator or from a local
 * object whose size is range-checked here. The local object runs its placement block against the
 * coordinator's placeable scope, and only when invalidate is called. isLookingAhead is always
 * false, yet lookaheadSize reads the coordinator's lookahead result, which must exist at that
 * time.
 */
package unnamed

internal class ApproachMeasureDelegate(
    val coordinator: LayoutCoordinator,
    approachNode: IntrinsicSizeMeasurePolicy,
) : ConnectionContract, LayoutMeasureScope {

    var approachNode = approachNode
        set(value) {
            field = value
        }

    override fun roundToPx(value: Float): Int {
        return coordinator.roundToPx(value)
    }

    override fun createLayout(
        layoutWidth: Int,
        layoutHeight: Int,
        layoutAlignmentLines: Map<AlignmentLine, Int>,
        layoutRulers: ((IntSizeHolder) -> Unit)?,
        layoutPlacement: PlaceableScope.() -> Unit,
    ): SizedLayout {
        // Width and height must each fit in 24 bits.
        if (!((layoutWidth and 0xFF000000.toInt()) == 0 && (layoutHeight and 0xFF000000.toInt()) == 0)) {
            // The mask tests the top 8 bits, so 16777215 passes while 16777216 (0x1000000) does
            // not. Any negative value also fails, because its sign bit lies in that byte.
            ErrorReporting.reportIllegalArgument(
                "Size($layoutWidth x $layoutHeight) is out of range. Each dimension must be " +
                    "between 0 and ${0xFFFFFF}."
            )
        }
        // The returned object keeps the arguments as given and defers placement until invalidate
        // is called.
        return object : SizedLayout {
            override val width: Int = layoutWidth
            override val height: Int = layoutHeight
            override val alignmentLines: Map<AlignmentLine, Int> = layoutAlignmentLines
            override val rulers: ((IntSizeHolder) -> Unit)? = layoutRulers
            override fun invalidate() {
                // Each invalidate call runs the placement block again, with the coordinator's
                // placeable scope as its receiver.
                layoutPlacement(coordinator.placeableScope())
            }
        }
    }

    override fun intToPx(value: Int): Float {
        return coordinator.intToPx(value)
    }

    override fun toDp(value: Float): Float {
        return coordinator.toDp(value)
    }

    override fun toDpFromSp(value: Long): Float {
        return coordinator.toDpFromSp(value)
    }

    override fun toPxSize(value: Long): Long {
        return coordinator.toPxSize(value)
    }

    override fun toDpFromSize(value: Long): Float {
        return coordinator.toDpFromSize(value)
    }

    override fun createLayout(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int>, placementBlock: PlaceableScope.() -> Unit): SizedLayout {
        // Unlike the overload with rulers, this one does no local range check and leaves building
        // the result to the coordinator.
        return coordinator.createLayout(width, height, alignmentLines, placementBlock)
    }

    override val density: Float
        get() = coordinator.density

    override val layoutDirection: LayoutDirection
        get() = coordinator.layoutDirection

    var isPlaced = false

    override fun toSizeFromDp(value: Float): Long {
        return coordinator.toSizeFromDp(value)
    }

    /**
     * Reports false even though lookaheadSize below reads lookahead data.
     */
    override val isLookingAhead: Boolean
        get() = false
    override fun toPxRect(value: Long): Long {
        return coordinator.toPxRect(value)
    }

    // Packed size of the lookahead measure result.
    val lookaheadSize: Long
        get() {
            // The !! throws NullPointerException when the coordinator has no lookahead delegate,
            // so read this only while one is set.
            val lookahead = coordinator.lookaheadDelegate!!
            return lookahead.measureResult.let { IntSizeExt.pack(it.width, it.height) }
        }

    override fun toSizeFromFloat(value: Float): Long {
        return coordinator.toSizeFromFloat(value)
    }

    override val fontScale: Float
        get() = coordinator.fontScale

    override fun toSp(value: Float): Float {
        return coordinator.toSp(value)
    }
}
