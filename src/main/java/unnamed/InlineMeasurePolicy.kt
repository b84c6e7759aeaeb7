/*
 * Measures every child with the parent's constraints, sizes itself to the maximum width and
 * height, and places all children stacked at the origin.
 */
package unnamed

object InlineMeasurePolicy : IntrinsicMeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {

        val placeables = ArrayList<Placeable>(measurables.size)
        val size = measurables.size
        for (i in 0..<size) {
            placeables.add(measurables[i].measure(constraints))
        }

        return layout(constraints.maxWidth, constraints.maxHeight) {
            val size = placeables.size
            for (i in 0..<size) {
                placeables[i].place(0, 0)
            }
        }
    }
}
