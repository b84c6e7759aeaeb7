/*
 * Sizes and draws a painter inside a layout node. measure passes the incoming constraints through
 * computeConstraints, which uses the painter's intrinsic size and computeScaledSize, and then
 * measures the child with the result. The four intrinsic queries take the same path when the
 * painter reports an intrinsic size and otherwise defer to the child. onEvent scales the painter
 * to the canvas size, aligns it, and draws it with alpha and colorFilter under a temporary
 * translation. The mutable properties are read each time these methods run.
 */
package unnamed

import kotlin.math.roundToInt

class PainterModifierNode(
    var painter: Painter,
    var alignment: Alignment,
    var contentScale: SizeResolver,
    var alpha: Float,
    var colorFilter: ComposeColorFilter?,
) : Modifier.Node(), Listener, MeasureModifier {

    override val autoInvalidate: Boolean
        get() = false

    // Determine the constraints for the content from the incoming constraints and the
    // intrinsic size of the painter. Fixed dimensions are kept as they are.
    private fun computeConstraints(constraints: Long): Long {
        val hasFixedWidth = Constraints.hasFixedWidth(constraints)
        val hasFixedHeight = Constraints.hasFixedHeight(constraints)

        // If both width/height are fixed then return the constraints supplied to us directly
        if (hasFixedWidth && hasFixedHeight) return constraints

        // Both axes must be bounded before their max values can serve as sizes, because an
        // unbounded max would otherwise be copied into the minimums.
        val hasBoundedBounds = Constraints.hasBoundedWidth(constraints) && Constraints.hasBoundedHeight(constraints)
        val intrinsicSize = painter.intrinsicSize
        // With bounds of 0..300 by 0..200, an unspecified intrinsic size turns them into minimums
        // of 300 and 200. An unbounded axis leaves the constraints untouched.
        return if (intrinsicSize == Size2.unspecified()) {
            if (hasBoundedBounds) {
                // Without an intrinsic size, take the max bounded constraints as the minimum
                Constraints.copy(
                    constraints,
                    minWidth = Constraints.maxWidth(constraints),
                    minHeight = Constraints.maxHeight(constraints),
                )
            } else {
                constraints
            }
        } else {
            // When both axes are bounded and one is fixed, each axis takes its max, so a width
            // fixed at 100 with a height of 0..200 targets 100 by 200 before scaling. Otherwise
            // the intrinsic width is used.
            val finalWidth: Float = if (hasBoundedBounds && (hasFixedWidth || hasFixedHeight)) {
                Constraints.maxWidth(constraints).toFloat()
            } else {
                val width = Size2.width(intrinsicSize)
                if (width.isInfinite() || width.isNaN()) {
                    // If width is not specified fall back to the minimum width of the constraints
                    Constraints.minWidth(constraints).toFloat()
                } else {
                    DimensionUtils.constrainWidth(constraints, width)
                }
            }

            // Mirrors the width choice: the max height when one axis is fixed, otherwise the
            // intrinsic height, falling back to the minimum height when that value is infinite or
            // NaN.
            val finalHeight: Float = if (hasBoundedBounds && (hasFixedWidth || hasFixedHeight)) {
                Constraints.maxHeight(constraints).toFloat()
            } else {
                val height = Size2.height(intrinsicSize)
                if (height.isInfinite() || height.isNaN()) {
                    Constraints.minHeight(constraints).toFloat()
                } else {
                    DimensionUtils.constrainHeight(constraints, height)
                }
            }

            // Scale contents with the incoming constraints if necessary.
            val newSize = computeScaledSize(SizeKt.sizeOf(finalWidth, finalHeight))
            // Only the minimums change: the rounded, constrained scaled size becomes the minimum
            // width and height, and the maximums stay as given.
            val wrappedConstraints = Constraints.copy(
                constraints,
                minWidth = ConstraintsKt.constrainWidth(constraints, Size2.width(newSize).roundToInt()),
                minHeight = ConstraintsKt.constrainHeight(constraints, Size2.height(newSize).roundToInt()),
            )
            wrappedConstraints
        }
    }

    // Return the size to scale the painter to within the given destination size.
    // Unspecified intrinsic dimensions are taken from the destination size; the destination
    // size itself is returned when the scale factor is not finite.
    private fun computeScaledSize(dstSize: Long): Long {
        // An empty destination returns zero at once, so the content scale never resolves against
        // it.
        if (Size2.isEmpty(dstSize)) {
            return Size2.zero()
        }

        val intrinsicSize = painter.intrinsicSize
        if (intrinsicSize == Size2.unspecified()) {
            return dstSize
        }

        val originalWidth = Size2.width(intrinsicSize)
        // An infinite or NaN intrinsic dimension takes the destination's value for that axis. For
        // example, an infinite width and a height of 40 against a 100 by 80 destination gives a
        // source of 100 by 40.
        val fixedWidth = if (originalWidth.isInfinite() || originalWidth.isNaN()) Size2.width(dstSize) else originalWidth

        val originalHeight = Size2.height(intrinsicSize)
        val fixedHeight = if (originalHeight.isInfinite() || originalHeight.isNaN()) Size2.height(dstSize) else originalHeight

        val finalSize = SizeKt.sizeOf(fixedWidth, fixedHeight)
        // The content scale turns the source and destination sizes into a scale factor, which is
        // then applied to the source size, not the destination.
        val scaledSize = contentScale.resolveSize(finalSize, dstSize)

        val width = ScaleFactor.scaleX(scaledSize)
        val height = ScaleFactor.scaleY(scaledSize)
        // A non-finite factor on either axis returns the destination size instead of a scaled one.
        return if (width.isInfinite() || width.isNaN() || height.isInfinite() || height.isNaN()) {
            dstSize
        } else {
            ScaleFactorKt.scaleSize(scaledSize, finalSize)
        }
    }

    /**
     * Caps the constraints at the given height and adjusts them through computeConstraints. It
     * then asks the child for its width at the adjusted max height and reports the rounded scaled
     * width, but never less than the child's answer.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int {
        return if (painter.intrinsicSize != Size2.unspecified()) {
            val constraints = computeConstraints(ConstraintsKt.createConstraints(maxHeight = height))
            val width = measurable.maxIntrinsicWidth(Constraints.maxHeight(constraints))
            Size2.width(computeScaledSize(SizeKt.sizeOf(width.toFloat(), height.toFloat()))).roundToInt().coerceAtLeast(width)
        } else {
            measurable.maxIntrinsicWidth(height)
        }
    }

    /**
     * Same flow as maxIntrinsicWidth with the axes swapped: the given width caps the constraints,
     * and the child's height is raised to the scaled height when that is larger.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int {
        return if (painter.intrinsicSize != Size2.unspecified()) {
            val constraints = computeConstraints(ConstraintsKt.createConstraints(maxWidth = width))
            val height = measurable.maxIntrinsicHeight(Constraints.maxWidth(constraints))
            Size2.height(computeScaledSize(SizeKt.sizeOf(width.toFloat(), height.toFloat()))).roundToInt().coerceAtLeast(height)
        } else {
            measurable.maxIntrinsicHeight(width)
        }
    }

    /**
     * Uses the max flow but queries the child's minimum intrinsic width.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int {
        return if (painter.intrinsicSize != Size2.unspecified()) {
            val constraints = computeConstraints(ConstraintsKt.createConstraints(maxHeight = height))
            val width = measurable.minIntrinsicWidth(Constraints.maxHeight(constraints))
            Size2.width(computeScaledSize(SizeKt.sizeOf(width.toFloat(), height.toFloat()))).roundToInt().coerceAtLeast(width)
        } else {
            measurable.minIntrinsicWidth(height)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int {
        return if (painter.intrinsicSize != Size2.unspecified()) {
            val constraints = computeConstraints(ConstraintsKt.createConstraints(maxWidth = width))
            val height = measurable.minIntrinsicHeight(Constraints.maxWidth(constraints))
            Size2.height(computeScaledSize(SizeKt.sizeOf(width.toFloat(), height.toFloat()))).roundToInt().coerceAtLeast(height)
        } else {
            measurable.minIntrinsicHeight(width)
        }
    }

    /**
     * The child is measured with the adjusted constraints, and the layout takes exactly the
     * child's measured width and height.
     */
    override fun LayoutMeasureScope.measure(measurable: Measurable, constraints: Long): SizedLayout {
        val modifiedConstraints = computeConstraints(constraints)
        val placeable = measurable.measure(modifiedConstraints)
        return layout(placeable.getWidth(), placeable.getHeight()) {
            placeable.center(0, 0)
        }
    }

    override fun Disposable3.onEvent() {
        // Compute the size of the painter based on the incoming
        // canvas size and scaling strategy
        val scaledSize = computeScaledSize(this.size)

        // Alignment works on integer sizes, so both the scaled painter size and the canvas size
        // are converted before the offset is computed.
        val alignedPosition = alignment.align(
            size = DimensionUtils.toIntSize(scaledSize),
            space = DimensionUtils.toIntSize(this.size),
            layoutDirection = layoutDirection,
        )

        val dx = IntOffset.x(alignedPosition).toFloat()
        val dy = IntOffset.y(alignedPosition).toFloat()
        // The translation moves the drawing origin to the aligned position, so draw only needs the
        // scaled size.
        drawContext.transform.translate(dx, dy)
        with(painter) {
            draw(
                size = scaledSize,
                alpha = this@PainterModifierNode.alpha,
                colorFilter = this@PainterModifierNode.colorFilter,
            )
        }
        // Translating back by the same amounts restores the transform, so drawing after this point
        // is not left offset by dx and dy.
        drawContext.transform.translate(-dx, -dy)

        dispose()
    }
}
