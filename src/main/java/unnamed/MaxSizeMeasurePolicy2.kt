/*
 * Measures every child with the same incoming constraints and places all of them at the top-left
 * corner. The layout takes the width of the widest child and the height of the tallest child.
 */
package unnamed

internal object MaxSizeMeasurePolicy2 : IntrinsicMeasurePolicy2 {
    override fun MeasureScope.measure(
      measurables: List<Measurable>,
      constraints: Long
    ): SizedLayout {
        // Zero children give an empty 0×0 layout, and a single child sets the size directly
        // without building a list.
        return when (measurables.size) {
            0 -> layout(0, 0) {}
            1 -> {
                val child = measurables[0].measure(constraints)
                layout(child.width, child.height) {
                    child.place(0, 0)
                }
            }
            else -> {
                val placeables = ArrayList<Placeable>(measurables.size).apply {
                    repeat(measurables.size) { i ->
                        add(measurables[i].measure(constraints))
                    }
                }

                // Width and height are tracked separately, so children of 30×10 and 20×40 give a
                // 30×40 layout.
                var width = 0
                var height = 0
                placeables.forEachIndexed { index, item ->
                    width = maxOf(width, item.width)
                    height = maxOf(height, item.height)
                }

                layout(width, height) {
                    placeables.forEachIndexed { index, placeable ->
                        placeable.place(0, 0)
                    }
                }
            }
        }
    }
}
