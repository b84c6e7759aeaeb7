/*
 * Presents every page as one interval of pageCount entries that share the same key function and
 * content lambda.
 */
package unnamed

internal class LazyPageList(
    private val pageContent: @Composable PageScope.(page: Int) -> Unit,
    private val key: ((index: Int) -> Any)?,
    private val pageCount: Int,
) : LazyVectorList<PageInterval>() {
    override val items: IntervalList<PageInterval> = MutableVector<PageInterval>().apply {
        addInterval(pageCount, PageInterval(key, pageContent))
    }
}
