/*
 * Holds one interval's per-index lambdas: optional key and span, the content type, and the
 * composable item body.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class LazyItemSpec(
    override val key: ((index: Int) -> Any)?,
    override val type: (index: Int) -> Any?,
    val span: ((index: Int) -> GridItemSpan)?,
    val item: @Composable LazyItemScope.(index: Int) -> Unit
) : LazyIntervalContent.Interval
