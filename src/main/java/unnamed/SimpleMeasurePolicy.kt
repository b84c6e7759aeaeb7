/*
 * Measures all children first, derives the layout size from their results, then places them inside
 * the layout block; SimpleLayout hands it to Layout.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

// Sizes the layout to its largest child and places every child at the origin.
internal object SimpleMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val placeables =
            measurables.map {
                // Each child gets the parent's constraints unchanged, including any minimum size.
                it.measure(constraints)
            }

        // Folding from 0 gives 0 with no children; widths 40 and 70 give 70.
        val width =
            placeables.fold(0) { width, placeable ->
                max(width, placeable.width)
            }

        val height =
            placeables.fold(0) { height, placeable ->
                max(height, placeable.height)
            }

        return layout(width, height) {
            // Children are placed in list order, so later ones draw over earlier ones where they
            // overlap.
            placeables.forEach { placeable ->
                placeable.place(0, 0)
            }
        }
    }
}
