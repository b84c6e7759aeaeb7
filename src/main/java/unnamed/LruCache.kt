/*
 * Caches values per key in an access-ordered LinkedHashMap, creating missing ones with supplier
 * and closing entries evicted once size exceeds maxSize.
 */
package unnamed

class LruCache<K : Any, V> constructor(
    private val supplier: (K) -> V,
    private val close: (V) -> Unit,
    private val maxSize: Int
) : LinkedHashMap<K, V>(10, 0.75F, true) {

    override fun get(key: K): V? {
        // A maxSize of 0 bypasses the cache entirely.
        return if (maxSize == 0) {
            supplier(key)
        } else {
            synchronized(this) {
                super.get(key) ?: supplier(key).also { put(key, it) }
            }
        }
    }

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean {
        // With maxSize 2, inserting a third key makes size 3, so the least recently accessed entry
        // is closed and dropped.
        val shouldRemove = size > maxSize
        if (shouldRemove) close(eldest.value)
        return shouldRemove
    }
}
