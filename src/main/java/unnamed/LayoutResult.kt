/*
 * MeasureResult that stores a size, alignment lines and rulers. On invalidate it runs the
 * placement block. It uses the scope's own placement scope when the scope is a
 * PlacementScopeHolder, and otherwise a new SizedPlacementScope built from width and layout
 * direction.
 */
package unnamed

class LayoutResult(
    override val width: Int,
    override val height: Int,
    private val alignmentLines: Map<AlignmentLine, Int>,
    private val rulers: (IntSizeHolder.() -> Unit)?,
    private val scope: LayoutMeasureScope,
    private val placementBlock: Placeable.PlaceableScope.() -> Unit,
) : MeasureResult {
    override val countsByKey get() = alignmentLines
    override val onSizeChanged get() = rulers

    override fun invalidate() {
        val scope = scope
        if (scope is PlacementScopeHolder) {
            placementBlock(scope.placementScope)
        } else {
            placementBlock(SizedPlacementScope(width, scope.layoutDirection))
        }
    }
}
