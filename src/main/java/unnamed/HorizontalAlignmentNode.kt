/*
 * Modifier node that records a horizontal arrangement as the cross-axis alignment in the layout's
 * parent data.
 */
package unnamed

internal class HorizontalAlignmentNode(
horizontal: Alignment.HorizontalArrangement
) : Modifier.Node(), ParentDataModifier {
    private var horizontal = horizontal

    fun setHorizontal(horizontal: Alignment.HorizontalArrangement) {
        this.horizontal = horizontal
    }

    /**
     * Reuses the incoming LayoutParentData when there is one, otherwise creates a new one, and
     * overwrites only its cross-axis alignment.
     */
    override fun Density.modifyParentData(parentData: Any?): LayoutParentData =
        (parentData as? LayoutParentData ?: LayoutParentData()).also {
            it.crossAxisAlignment = CrossAxisAlignment.horizontal(horizontal)
        }
}
