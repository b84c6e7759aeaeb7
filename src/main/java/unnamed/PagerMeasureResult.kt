/*
 * Holds the result of one pager measure pass: the visible pages, the viewport bounds and the
 * scroll state, with the rest of MeasureResult delegated to the wrapped result. applyScrollDelta
 * applies a small scroll by shifting the measured pages in place and updating the first page's
 * offset, the current page's fraction and the forward-scroll flag. When it returns false, the
 * caller has to measure again. Because those fields change after construction, the getters report
 * the state after any deltas that were applied.
 */
package unnamed

import kotlin.math.min

internal class PagerMeasureResult(
    override val visiblePagesInfo: List<PageInfo>,
    override val pageSize: Int,
    override val pageSpacing: Int,
    override val afterContentPadding: Int,
    override val orientation: Orientation,
    override val viewportStartOffset: Int,
    override val viewportEndOffset: Int,
    override val reverseLayout: Boolean,
    override val beyondViewportPageCount: Int,
    val firstVisiblePage: PageInfo?,
    val currentPage: PageInfo?,
    private var currentPageOffsetFraction: Float,
    private var firstVisiblePageScrollOffset: Int,
    private var canScrollForward: Boolean,
    override val snapPosition: SizeArrangement,
    measureResult: MeasureResult,
    private val remeasureNeeded: Boolean,
    private val extraPagesBefore: List<PageInfo> = emptyList(),
    private val extraPagesAfter: List<PageInfo> = emptyList(),
    private val coroutineScope: CoroutineScope,
) : PagerLayoutInfo, MeasureResult by measureResult {
    override val viewportSize: DpSize
        get() = IntSizeExt.pack(width, height)

    /**
     * Negated, so a viewportStartOffset of -16 reports 16 pixels of padding before the content.
     */
    override val beforeContentPadding: Int
        get() = -viewportStartOffset

    /**
     * Backward scroll is possible unless the first page is index 0 at offset 0; a missing first
     * page counts as index 0.
     */
    fun canScrollBackward(): Boolean = (firstVisiblePage?.index ?: 0) != 0 || firstVisiblePageScrollOffset != 0

    fun canScrollForward(): Boolean = canScrollForward

    fun currentPageOffsetFraction(): Float = currentPageOffsetFraction

    fun firstVisiblePageScrollOffset(): Int = firstVisiblePageScrollOffset

    // Shifts the already measured pages by delta without a new measure pass;
    // returns false when the scroll cannot be applied this way.
    fun applyScrollDelta(delta: Int): Boolean {
        // One page step in pixels, e.g. a page of 300 plus spacing of 20 gives 320.
        val itemSpacing = pageSize + pageSpacing
        if (!remeasureNeeded) {
            val info = visiblePagesInfo
            if (info.isNotEmpty() && firstVisiblePage != null) {
                val firstPageScrollOffsetUpdated =
                    (firstVisiblePageScrollOffset - delta)
                // The first page must stay first. For example, an offset of 10 with a delta of 20
                // gives -10, which is out of range, so the method returns false.
                if (firstPageScrollOffsetUpdated in 0 until itemSpacing) {
                    // The fraction moves by delta over one step, e.g. 32 over 320 changes it by
                    // 0.1.
                    val rawPageNewOffset = currentPageOffsetFraction -
                        if (itemSpacing != 0) {
                            delta.toFloat() / itemSpacing.toFloat()
                        } else 0.0f
                    // Reaching ±0.5 is left to a full measure, as is a missing current page.
                    if (currentPage == null || (rawPageNewOffset >= 0.5f || rawPageNewOffset <= -0.5f)) {
                        return false
                    }
                    var canScrollMore = false
                    info.first().let { firstPage ->
                        info.last().let { lastPage ->
                            if (delta < 0) {
                                // Backward case: both edge pages need a margin greater than
                                // -delta. For example, with a first-page offset of 0, a start of 0
                                // and a step of 320, the margin is 320, which allows a delta of
                                // -20.
                                val lastPageSize =
                                    lastPage.offset - viewportEndOffset + itemSpacing
                                val firstPageSize =
                                    firstPage.offset - viewportStartOffset + itemSpacing
                                canScrollMore =
                                    min(firstPageSize, lastPageSize) > -delta
                            } else {
                                // Forward case: both margins must exceed delta. For example, an
                                // end of 1000 and a last offset of 700 give 300, and a start of 0
                                // with a first offset of -50 gives 50. A delta of 30 passes and 60
                                // fails.
                                val viewPortSize =
                                    viewportEndOffset - lastPage.offset
                                val firstPageSize =
                                    viewportStartOffset - firstPage.offset
                                canScrollMore =
                                    min(viewPortSize, firstPageSize) > delta
                            }
                            if (!canScrollMore) return false
                            currentPageOffsetFraction -=
                                if (itemSpacing != 0) {
                                    delta.toFloat() / itemSpacing.toFloat()
                                } else 0.0f
                            firstVisiblePageScrollOffset -= delta
                            // Visible and extra pages all move by the same delta so their
                            // positions stay consistent with each other.
                            for (page in visiblePagesInfo) {
                                page.shift(delta)
                            }
                            for (page in extraPagesBefore) {
                                page.shift(delta)
                            }
                            for (page in extraPagesAfter) {
                                page.shift(delta)
                            }
                            // After a positive delta, forward scrolling is reported as possible
                            // again.
                            if (!canScrollForward && delta > 0) {
                                canScrollForward = true
                            }
                            return true
                        }
                    }
                }
            }
        }
        // Reached when a remeasure is pending, no pages are visible, or the first page's offset
        // would leave one step.
        return false
    }
}
