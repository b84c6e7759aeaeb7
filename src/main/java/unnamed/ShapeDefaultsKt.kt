package unnamed

import androidx.compose.runtime.Composable

private val defaultShapes = LazyFactory.create { ShapeScheme() }

/**
 * Sets the start corner sizes to zero.
 */
fun CornerShape.withZeroTopAndBottomEnd(): CornerShape = copy(
    topStart    = CornerSizes.fromDp(Dimension.of(0f)),
    bottomStart = CornerSizes.fromDp(Dimension.of(0f))
)

/**
 * Sets the bottom corner sizes to zero.
 */
fun CornerShape.withZeroBottomStart(): CornerShape = copy(
    bottomStart = CornerSizes.fromDp(Dimension.of(0f)),
    bottomEnd   = CornerSizes.fromDp(Dimension.of(0f))
)

/**
 * For the "Top" variants, both bottom corners are zeroed. CornerLargeEnd zeroes both start
 * corners, so only the end corners stay rounded.
 */
fun shapeFor(shapes: ShapeScheme, value: CornerSize2): OutlineProvider {
    val map = when(value) {
        CornerSize2.CornerExtraLarge        -> shapes.extraLarge
        CornerSize2.CornerExtraLargeTop     -> shapes.extraLarge.withZeroBottomStart()
        CornerSize2.CornerExtraSmall        -> shapes.extraSmall
        CornerSize2.CornerExtraSmallTop     -> shapes.extraSmall.withZeroBottomStart()
        // CornerFull and CornerNone ignore the passed scheme and use fixed shapes.
        CornerSize2.CornerFull              -> ShapeFactory.fullShape()
        CornerSize2.CornerLarge             -> shapes.large
        CornerSize2.CornerLargeEnd          -> shapes.large.withZeroTopAndBottomEnd()
        CornerSize2.CornerLargeTop          -> shapes.large.withZeroBottomStart()
        CornerSize2.CornerMedium            -> shapes.medium
        CornerSize2.CornerNone              -> SquareShapes.noneShape()
        CornerSize2.CornerSmall             -> shapes.small
    }
    return map
}

/**
 * Built lazily on first use.
 */
fun getDefaultShapes() = defaultShapes

@Composable
fun getShape(value: CornerSize2): OutlineProvider {
    return shapeFor(AppTheme.shapes, value)
}
