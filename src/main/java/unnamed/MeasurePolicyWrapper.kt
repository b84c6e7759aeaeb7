/*
 * Adapts a MeasurePolicy to MeasurePolicy2. Each of the five overrides calls the wrapped policy's
 * matching method with contentChildren of the current scope, ignoring the measurables it was
 * given. Equality, hash code and string form depend only on the wrapped policy.
 */
package unnamed

internal class MultiContentMeasurePolicyImpl(
        private val measurePolicy: MeasurePolicy,
) : MeasurePolicy2 {
    // The incoming measurables are ignored; the children are taken from the scope instead.
    override fun MeasureScope2.measure(
            measurables: List<Measurable>,
            constraints: Constraints
    ): MeasureResult =
            with(measurePolicy) {
                measure(contentChildren(this@measure), constraints)
            }

    /**
     * The same swap as in measure, here with contentChildren of the intrinsic scope. The four
     * intrinsic overrides differ only in which wrapped method they call.
     */
    override fun IntrinsicMeasureScope2.minIntrinsicWidth(
            measurables: List<IntrinsicMeasurable>,
            height: Int
    ): Int = measurePolicy.run {
        minIntrinsicWidth(contentChildren(this@minIntrinsicWidth), height)
    }

    override fun IntrinsicMeasureScope2.minIntrinsicHeight(
            measurables: List<IntrinsicMeasurable>,
            width: Int
    ): Int = measurePolicy.run {
        minIntrinsicHeight(contentChildren(this@minIntrinsicHeight), width)
    }

    override fun IntrinsicMeasureScope2.maxIntrinsicWidth(
            measurables: List<IntrinsicMeasurable>,
            height: Int
    ): Int = measurePolicy.run {
        maxIntrinsicWidth(contentChildren(this@maxIntrinsicWidth), height)
    }

    override fun IntrinsicMeasureScope2.maxIntrinsicHeight(
            measurables: List<IntrinsicMeasurable>,
            width: Int
    ): Int = measurePolicy.run {
        maxIntrinsicHeight(contentChildren(this@maxIntrinsicHeight), width)
    }

    /**
     * Two wrappers are equal when their wrapped policies are equal, which keeps this consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiContentMeasurePolicyImpl) return false
        if (measurePolicy != other.measurePolicy) return false
        return true
    }

    override fun hashCode(): Int {
        return measurePolicy.hashCode()
    }

    override fun toString(): String {
        return "MultiContentMeasurePolicyImpl(measurePolicy=$measurePolicy)"
    }
}
