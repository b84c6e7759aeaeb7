/*
 * One interval's per-index optional key function, content type function and composable item
 * content.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class ItemFactory(
    override val key: ((index: Int) -> Any)?,
    override val type: ((index: Int) -> Any?),
    val itemContent: @Composable ItemScope.(index: Int) -> Unit
) : IntervalContent.Interval
