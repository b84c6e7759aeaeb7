/*
 * Maps shape tokens to outline providers. Plain tokens take a corner shape straight from a
 * ShapeScheme. "Top" and "End" variants take the same shape with two corners flattened by the copy
 * helpers. CornerFull and CornerNone ignore the scheme. getShape applies this to the current
 * theme's scheme inside composition.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Wraps a ShapeScheme built with default arguments; getDefaultShapes returns this wrapper as it
 * is.
 */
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

fun shapeFor(shapes: ShapeScheme, value: ShapeKeyTokens): OutlineProvider {
    // This when is used as a value and has no else branch, so every token needs its own branch or
    // the code won't compile.
    val map = when(value) {
        ShapeKeyTokens.CornerExtraLarge        -> shapes.extraLarge
        // Both bottom corners are zeroed, which leaves only the top corners rounded.
        // CornerExtraSmallTop and CornerLargeTop work the same way.
        ShapeKeyTokens.CornerExtraLargeTop     -> shapes.extraLarge.withZeroBottomStart()
        ShapeKeyTokens.CornerExtraSmall        -> shapes.extraSmall
        ShapeKeyTokens.CornerExtraSmallTop     -> shapes.extraSmall.withZeroBottomStart()
        ShapeKeyTokens.CornerFull              -> ShapeFactory.fullShape()
        ShapeKeyTokens.CornerLarge             -> shapes.large
        // Both start corners are zeroed, which leaves the end corners rounded.
        ShapeKeyTokens.CornerLargeEnd          -> shapes.large.withZeroTopAndBottomEnd()
        ShapeKeyTokens.CornerLargeTop          -> shapes.large.withZeroBottomStart()
        ShapeKeyTokens.CornerMedium            -> shapes.medium
        ShapeKeyTokens.CornerNone              -> SquareShapes.noneShape()
        ShapeKeyTokens.CornerSmall             -> shapes.small
    }
    return map
}

fun getDefaultShapes() = defaultShapes

/**
 * Must be called from a composable, because it reads AppTheme.shapes from the current theme.
 */
@Composable
fun getShape(value: ShapeKeyTokens): OutlineProvider {
    return shapeFor(AppTheme.shapes, value)
}
