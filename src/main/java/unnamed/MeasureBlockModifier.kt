/*
 * Layout modifier node that delegates all measuring to a replaceable lambda; updateMeasureBlock
 * swaps the lambda in place, so later measure passes use it without a new node.
 */
package unnamed

internal class MeasureBlockModifier(
    private var measureBlock: (MeasureScope, Measurable, Constraints) -> SizedLayout
) : Modifier.Node(), LayoutModifierNode {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): SizedLayout =
        measureBlock(this, measurable, constraints)

    override fun toString(): String = "LayoutModifierImpl(measureBlock=$measureBlock)"

    fun updateMeasureBlock(measureBlock: (MeasureScope, Measurable, Constraints) -> SizedLayout) {
        this.measureBlock = measureBlock
    }
}
