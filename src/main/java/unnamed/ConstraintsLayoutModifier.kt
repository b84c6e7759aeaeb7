/*
 * Keeps the constraints of the latest measure pass, or of setConstraints, in observable state so
 * fetchData can suspend until SizeMapper turns one into a size. Measuring itself passes the
 * constraints unchanged to the child and places it at the origin.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

class ConstraintsLayoutModifier() :
    AsyncDataSource<Size2>,
    LayoutModifier {
    private val constraints = stateOf(Constraints(SizeMapper.defaultConstraints()))

    // Suspends until the latest constraints map to a size.
    override suspend fun fetchData(): Size2 {
        return constraints.mapNotNull { SizeMapper.toSize(it) }.first()
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        this@ConstraintsLayoutModifier.constraints.value = constraints
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    fun setConstraints(constraints: Constraints) {
        this@ConstraintsLayoutModifier.constraints.value = constraints
    }
}
