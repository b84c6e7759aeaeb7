/*
 * Builds measured lazy-layout items. For an index it fetches the key and content type from the
 * item provider and measures the item's placeables through the measure scope. It passes all of
 * them to the subclass's createItem.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.c

internal abstract class LazyItemMeasurer(
    constraints: Constraints,
    isVertical: Boolean,
    private val itemProvider: ItemProvider,
    private val measureScope: MeasureScope,
) : MeasureProvider<LazyMeasuredItem> {
    // Unbounded along the scrolling axis
    val constraints = ConstraintsFactory.create(
        maxWidth = if (isVertical) constraints.maxWidth else Int.MAX_VALUE,
        maxHeight = if (!isVertical) constraints.maxHeight else Int.MAX_VALUE
    )

    val itemsScope: c
        get() = itemProvider.getItemsScope()

    abstract fun createItem(
        index: Int,
        key: Any,
        contentType: Any?,
        placeables: List<Placeable>,
        constraints: Constraints
    ): LazyMeasuredItem

    /**
     * Lane and span are ignored; the index is measured under the caller's constraints.
     */
    override fun measure(
        index: Int,
        lane: Int,
        span: Int,
        constraints: Constraints
    ): LazyMeasuredItem {
        return getAndMeasure(index, constraints)
    }

    /**
     * Without explicit constraints, uses the axis-unbounded ones; for example, a vertical list
     * keeps its max width but allows any height.
     */
    fun getAndMeasure(
        index: Int,
        constraints: Constraints = this.constraints,
    ): LazyMeasuredItem {
        return createItem(
            index = index,
            key = itemProvider.getKey(index),
            contentType = itemProvider.getContentType(index),
            placeables = measureScope.measureItem(index, constraints),
            constraints = constraints
        )
    }
}
