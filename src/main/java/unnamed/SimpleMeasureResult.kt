/*
 * Holds a finished layout's size, alignment line values and size callback; invalidate does
 * nothing.
 */
package unnamed

internal class SimpleMeasureResult(
    override val width: Int,
    override val height: Int,
    override val countsByKey: Map<AlignmentLine, Int>,
    override val onSizeChanged: ((IntSizeHolder) -> Unit)?,
) : SizedLayout {

    override fun invalidate() {
        // No-op.
    }
}
