/*
 * Builds and caches composable content lambdas for lazy-list items, keyed by item key. getContent
 * hands back the cached lambda only while the index and content type recorded for that key still
 * match; otherwise it stores a new entry. Each lambda runs against the provider current at
 * composition time, re-resolving the index by key when the item has moved. It renders nothing if
 * the key is gone, and clears itself on dispose so it is rebuilt later. getSavedStateForKey
 * answers with the content type, taken from the cache first and from the provider otherwise.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class LazyLayoutItemContentFactory(
    private val saveableStateHolder: SaveableStateHolder,
    val itemProvider: () -> LazyListItemProvider
) {
    /**
     * One entry per key seen; entries are replaced on mismatch but not removed in this class.
     */
    private val cache = mutableMapOf<Any, CachedItemContent>()

    fun getContent(index: Int, key: Any, contentType: Any?): @Composable () -> Unit {
        // reuse the cached content while it still matches, otherwise create a new one
        val cached = cache[key]
        // For example, an entry made at index 3 is not reused for a getContent call at index 4,
        // even with the same key and type.
        return if (cached != null && cached.index == index && cached.contentType == contentType) {
            cached.content
        } else {
            val created = CachedItemContent(index, key, contentType)
            cache[key] = created
            created.content
        }
    }

    /**
     * Yields a content type, not saved state: from the cached entry if there is one, else via the
     * provider's index for the key. A null key or an index of -1 gives null.
     */
    fun getSavedStateForKey(key: Any?): Any? = if (key != null) {
        val cached = cache[key]
        if (cached != null) {
            cached.contentType
        } else {
            val provider = itemProvider()
            val index = provider.getIndexForKey(key)
            if (index != -1) {
                provider.getContentType(index)
            } else {
                null
            }
        }
    } else {
        null
    }

    /**
     * Contains the cached version of the content lambda.
     */
    private inner class CachedItemContent(
        index: Int,
        val key: Any,
        val contentType: Any?
    ) {
        /**
         * Updated from inside the lambda when the key is found at a new position, so later checks
         * start from there.
         */
        var index: Int = index
            private set

        private var lambda: (@Composable () -> Unit)? = null

        /**
         * Built lazily on first read; after the dispose clears lambda, the next read builds a
         * fresh one.
         */
        val content: @Composable () -> Unit
            get() = lambda ?: createContentLambda().also {
                lambda = it
            }

        private fun createContentLambda(): @Composable () -> Unit = {

            val provider = itemProvider()

            var currentIndex = index
            if (currentIndex >= provider.itemCount || provider.getKey(currentIndex) != key) {
                // the item moved, so look its index up by key
                currentIndex = provider.getIndexForKey(key)
                // -1 means the key is no longer in the provider; the stored index is kept and
                // nothing is rendered below.
                if (currentIndex != -1) {
                    index = currentIndex
                }
            }

            if (currentIndex != -1) {
                render(
                    itemProvider = provider,
                    saveableStateHolder = StableValue(saveableStateHolder),
                    index = currentIndex,
                    key = StableValue(key)
                )
            }

            // drop the cached lambda once the item leaves the composition
            DisposableEffect(key) {
                onDispose { lambda = null }
            }
        }
    }
}
