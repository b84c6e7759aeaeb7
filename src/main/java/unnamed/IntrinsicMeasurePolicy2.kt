/*
 * Default intrinsic size queries built on the single measure function that implementers supply.
 * Each query wraps every child so that measuring it reports its min or max intrinsic width or
 * height. It then runs measure with a constraint that bounds only the other dimension. Finally, it
 * reads the matching side of the resulting layout.
 */
package unnamed

interface IntrinsicMeasurePolicy {
    fun LayoutIntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        // Wrapped children answer measurement with their max intrinsic width.
        val placeables = measurables.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width) }
        // Only the maximum height is bounded by the given height; width is left open.
        val layout = measure(
            DelegatingMeasureScope(this, layoutDirection),
            placeables,
            createConstraints(maxHeight = height)
        )
        return layout.width
    }

    fun LayoutIntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        val placeables = measurables.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width) }
        val layout = measure(
            DelegatingMeasureScope(this, layoutDirection),
            placeables,
            createConstraints(maxHeight = height)
        )
        return layout.width
    }

    fun LayoutIntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        val placeables = measurables.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height) }
        // Here the given width becomes the maximum width, and the height is left unbounded.
        val layout = measure(
            DelegatingMeasureScope(this, layoutDirection),
            placeables,
            createConstraints(maxWidth = width)
        )
        return layout.height
    }

    fun LayoutIntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        val placeables = measurables.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height) }
        val layout = measure(
            DelegatingMeasureScope(this, layoutDirection),
            placeables,
            createConstraints(maxWidth = width)
        )
        return layout.height
    }

    fun measure(
        measureScope: LayoutMeasureScope,
        measurables: List<Measurable>,
        constraints: Long
    ): SizedLayout
}
