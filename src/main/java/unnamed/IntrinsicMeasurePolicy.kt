/*
 * Defines a measure policy over groups of measurables and by default derives all four intrinsic
 * sizes from that single measure function. Each intrinsic function wraps every child in a
 * DefaultIntrinsicMeasurable tagged min or max and width or height. It then runs measure inside a
 * DelegatingMeasureScope built from the intrinsic scope and its layout direction, and reads back
 * one dimension of the result. An implementer only has to supply measure.
 */
package unnamed

interface IntrinsicMeasurePolicy {
    fun LayoutMeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Constraints,
    ): SizedLayout

    /**
     * The nested list shape is kept, so measure sees the same grouping. Only maxHeight is set,
     * from height: height 200 gives Constraints(maxHeight = 200), and the returned width is the
     * max intrinsic width.
     */
    fun LayoutIntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<List<IntrinsicMeasurable>>,
        height: Int,
    ): Int = DelegatingMeasureScope(this, layoutDirection)
        .measure(
            measurables.map { measurable ->
                measurable.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width) }
            },
            Constraints(maxHeight = height),
        )
        .width

    /**
     * Same pass as maxIntrinsicWidth, except the children answer with their min intrinsic sizes.
     */
    fun LayoutIntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<List<IntrinsicMeasurable>>,
        height: Int,
    ): Int = DelegatingMeasureScope(this, layoutDirection)
        .measure(
            measurables.map { measurable ->
                measurable.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width) }
            },
            Constraints(maxHeight = height),
        )
        .width

    /**
     * Height counterpart: maxWidth comes from width, and the measured height is returned.
     */
    fun LayoutIntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<List<IntrinsicMeasurable>>,
        width: Int,
    ): Int = DelegatingMeasureScope(this, layoutDirection)
        .measure(
            measurables.map { measurable ->
                measurable.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height) }
            },
            Constraints(maxWidth = width),
        )
        .height

    fun LayoutIntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<List<IntrinsicMeasurable>>,
        width: Int,
    ): Int = DelegatingMeasureScope(this, layoutDirection)
        .measure(
            measurables.map { measurable ->
                measurable.map { DefaultIntrinsicMeasurable(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height) }
            },
            Constraints(maxWidth = width),
        )
        .height
}
