package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.compose.runtime.Composable

/**
 * The content provider of the lazy layout.
 */
interface LazyListItemProvider {
    /**
     * The count of items.
     */
    val itemCount: Int

    /**
     * The index associated with [key], or -1 when it is not known.
     */
    fun getIndexForKey(key: Any): Int = -1

    /**
     * Return the contentType of the item on the given index.
     */
    fun getContentType(index: Int): Any? = null

    /**
     * Return the key associated with the item at [index].
     */
    @OptIn(ExperimentalFoundationApi::class)
    fun getKey(index: Int): Any = getDefaultLazyLayoutKey(index)

    /**
     * Compose the item with [key] and [index] provided.
     */
    @Composable
    fun renderItem(index: Int, key: Any)
}
