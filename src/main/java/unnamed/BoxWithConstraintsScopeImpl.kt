package unnamed

import androidx.compose.foundation.layout.BoxScopeInstance

private data class BoxWithConstraintsScopeImpl(
    val density: Density,
    override val constraints: Constraints
) : TimedScale, Aligner {
    /**
     * An unbounded axis has no finite pixel size to convert, so Dp.Infinity is returned; height
     * follows the same rule.
     */
    override val maxWidth: Dp
        get() = if (constraints.hasBoundedWidth) {
            with(density) { constraints.maxWidth.toDp() }
        } else Dp.Infinity

    override val maxHeight: Dp
        get() = if (constraints.hasBoundedHeight) {
            with(density) { constraints.maxHeight.toDp() }
        } else Dp.Infinity

    /**
     * Alignment is delegated to the plain Box scope.
     */
    private val boxScope = BoxScopeInstance
    override fun Modifier.get(alignment: Alignment): Modifier = with(boxScope) { get(alignment) }
    override fun Modifier.matchParentSize(): Modifier = with(boxScope) { matchParentSize() }
}
