package unnamed

/**
 * Contains current scroll state like first visible item index and scroll offset. The state can be
 * changed as a result of scrolling.
 */
public class LazyListScrollState(
    initialIndex: Int,
    initialScrollOffset: Int
) {
    private val index: IntValueHolder =
        FactoryHelper.fromIndex(initialIndex)
    /**
     * History starts at initialIndex, with a capacity of 30 and a retain interval of 100.
     */
    val indexHistory: IndexHistory = IndexHistory(
        initialIndex = initialIndex,
        capacity = 30,
        maxIntervalToRetain = 100
    )

    private val scrollOffset: IntValueHolder =
        FactoryHelper.fromIndex(
            initialScrollOffset
        )

    /**
     * Current index of the first visible item.
     */
    public val firstVisibleItemIndex: Int
        get() = index.intValue

    /**
     * Current offset of the first visible item.
     */
    public val firstVisibleItemScrollOffset: Int
        get() = scrollOffset.intValue

    private var lastKnownFirstItemKey: Any? = null
    private var hasLookaheadOccurred = false

    /**
     * Instantly brings the item at [index] to the top of the viewport, offset by [scrollOffset]
     * pixels.
     *
     * @param index the index to which to scroll. Must be non-negative.
     * @param scrollOffset the offset that the item should be positioned in the viewport.
     */
    public fun snapTo(index: Int, scrollOffset: Int) {
        updateIndexAndOffset(index, scrollOffset)
        // Clearing the key stops findAndUpdateIndex from remapping the snapped index through an
        // earlier item's key.
        lastKnownFirstItemKey = null
    }

    /**
     * Updates the scroll offset of the first visible item
     */
    internal fun updateScrollOffset(scrollOffset: Int) {
        // check throws IllegalStateException, unlike the require on the index.
        check(scrollOffset >= 0) { "scrollOffset should be non-negative ($scrollOffset)" }
        setScrollOffset(scrollOffset)
    }

    internal fun setIndex(value: Int) {
        index.intValue = value
    }

    private fun setScrollOffset(value: Int) {
        scrollOffset.intValue = value
    }

    private fun updateIndexAndOffset(index: Int, scrollOffset: Int) {
        // A negative index throws IllegalArgumentException before any state changes.
        require(index >= 0) { "Index should be non-negative ($index)" }
        setIndex(index)
        indexHistory.record(index)
        setScrollOffset(scrollOffset)
    }

    /**
     * Updates the state with the new calculated first visible item index and scroll offset.
     */
    internal fun applyMeasureResult(measureResult: LazyListMeasureResult) {
        lastKnownFirstItemKey = measureResult.firstVisibleItem?.key
        // Until one measure has shown items, empty results keep the initial index and offset;
        // afterwards an empty result resets the index to 0.
        if (hasLookaheadOccurred || measureResult.visibleItemsCount > 0) {
            hasLookaheadOccurred = true
            check(measureResult.scrollOffset >= 0) { "scrollOffset should be non-negative (${measureResult.scrollOffset})" }
            updateIndexAndOffset(measureResult.firstVisibleItem?.index ?: 0, measureResult.scrollOffset)

        }
    }

    // this will translate a potentially outdated index to an updated one
    internal fun findAndUpdateIndex(itemProvider: ItemProvider, index: Int): Int {
        // Null after snapTo or when the last measure had no first visible item.
        val key = lastKnownFirstItemKey
        return ItemIndexResolver.findIndex(itemProvider, key, index).also { newIndex ->
            if (index != newIndex) {
                setIndex(newIndex)
                indexHistory.record(newIndex)
            }
        }
    }
}
