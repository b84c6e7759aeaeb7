/*
 * Adapts a staggered grid scroll state to LazyScrollScope so generic scrolling code can read
 * visible indices, item offsets, viewport bounds and item count, and start scrolls. Each query
 * reads the state's current layout info and takes positions and sizes along the main axis picked
 * by its orientation. A target on screen reports its real offset; one off screen gets an estimate
 * built from getAverageItemSize.
 */
package unnamed

class LazyListScrollAdapter(private val state: StaggeredGridScroller): LazyScrollScope {
  override fun getFirstVisibleItemIndex(): Int {
    // Reports 0 when nothing is visible.
    return state.getLayoutInfo().getVisibleItemsInfo().firstOrNull()?.getIndex() ?: 0
  }

  override fun getItemOffset(targetIndex: Int): Float {
    val currentLayoutInfo = state.getLayoutInfo()
    // With no visible items there is nothing to measure against, so the offset is 0; this also
    // keeps the average below from dividing by zero.
    if(currentLayoutInfo.getVisibleItemsInfo().isEmpty()) return 0f
    val firstVisibleItem = currentLayoutInfo.getVisibleItemsInfo().firstOrNull { it.getIndex() == targetIndex }
    if(firstVisibleItem == null) {
      // Worked example: average 100, span 3, target 31, first visible index 0 at offset 0 gives 100 *
      // (10 - 0) + 0 = 1000.
      val averageVisibleItemSize = getAverageItemSize(currentLayoutInfo).toFloat()
      val itemSpan = state.getSpanCount();
      // Estimate from the average item size, counting whole spans (integer division)
      val firstItem = currentLayoutInfo.getVisibleItemsInfo().first()
      val firstItemOffset = if(currentLayoutInfo.getOrientation() == Orientation.Vertical) PackedOffset.getY(firstItem.getOffsetNanos()) else PackedOffset.getX(firstItem.getOffsetNanos())
      // A target before the first visible row gives a negative estimate.
      return averageVisibleItemSize * (targetIndex / itemSpan - getFirstVisibleItemIndex() / itemSpan) + firstItemOffset
    }
    return if(currentLayoutInfo.getOrientation() == Orientation.Vertical)
      PackedOffset.getY(firstVisibleItem.getOffsetNanos()).toFloat()
    else
      PackedOffset.getX(firstVisibleItem.getOffsetNanos()).toFloat()
  }

  override fun ScrollScope.scrollToItem(index: Int, scrollOffset: Int) {
    state.snapToItem(index, scrollOffset, true)
  }

  override suspend fun scroll(block: suspend ScrollScope.() -> Unit) {
    state.scroll(block = block)
  }

  /**
   * Calculates the average main-axis size of the visible items, plus the item spacing.
   */
  private fun getAverageItemSize(layoutInfo: GridLayoutInfo): Int {
    val visibleItemsInfo = layoutInfo.getVisibleItemsInfo()
    var totalItemSize = 0
    for(itemIndex in visibleItemsInfo.indices) {
      val item = visibleItemsInfo[itemIndex]
      totalItemSize += if(layoutInfo.getOrientation() == Orientation.Vertical) PackedSize.getHeight(item.getPlayTimeNanos()) else PackedSize.getWidth(item.getPlayTimeNanos())
    }
    // Integer division truncates the average, e.g. heights 100 and 101 give 100 before spacing is
    // added.
    return totalItemSize / visibleItemsInfo.size + layoutInfo.getItemSpacing()
  }

  override fun getViewportStartOffset(): Int =state.getViewportStartOffset()

  override fun getViewportEndOffset(): Int = state.getViewportEndOffset()

  override fun getItemCount(): Int = state.getLayoutInfo().getTotalItemsCount()

}
