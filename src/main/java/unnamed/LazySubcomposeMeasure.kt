/*
 * Measures lazy-layout items by subcomposing each item's content under its provider key, measuring
 * the result and caching the placeables per index.
 */
package unnamed

class LazySubcomposeMeasure(
  private val itemContentFactory : LazyLayoutItemContentFactory,
  private val subcomposeMeasureScope : SubcomposeScope
) : LazyMeasureScope,LayoutMeasureScope by subcomposeMeasureScope {
  private val itemProvider = itemContentFactory.itemProvider()

  private val subcomposedItems = HashMap<Int,List<Placeable>>()

  override fun measureItem(index : Int,constraints : Constraints): List<Placeable> {
    // The cache is keyed by index alone, so a second call with different constraints returns the
    // first measurement.
    return subcomposedItems.getOrPut(index) {
      val key = itemProvider.getKey(index)
      val contentType = itemProvider.getContentType(index)
      val content = itemContentFactory.getContent(index, key, contentType)
      subcomposeMeasureScope.subcompose(key, content).map { it.measure(constraints) }
    }
  }
}
