/*
 * Caches font-load results under a key of font plus the platform loader's cacheKey, in two stores
 * guarded by one lock. The 16-entry LRU store holds ordinary results; the permanent store holds
 * results flagged permanent and every null result. loadFontSuspending checks both stores and runs
 * the loader only on a miss, then stores what it returned.
 */
package unnamed

internal class FontCache {

    /**
     * One shared wrapper reused for every null result.
     */
    private val nullResult = AsyncTypefaceResult(null)

    /**
     * Evictable results, keyed by font and the platform loader cache key.
     */
    private val lruCache = LruStore<Key, AsyncTypefaceResult>(16)

    /**
     * Results that are never evicted, including null results.
     */
    private val permanentCache = ArrayStore<Key, AsyncTypefaceResult>()

    /**
     * Guards both stores, so a read never sees one store half-updated.
     */
    private val lock = createLockObject()

    fun getCachedResult(font: ResourceLoader, platformFontLoader: PlatformFontLoader): AsyncTypefaceResult? {
        val key = Key(font, platformFontLoader.cacheKey)
        return synchronized(lock) {
            // The LRU store is checked first, so its entry wins if a key is in both.
            lruCache.get(key) ?: permanentCache.get(key)
        }
    }

    fun putResult(
        font: ResourceLoader,
        platformFontLoader: PlatformFontLoader,
        result: Any?,
        isPermanent: Boolean = false
    ) {
        val key = Key(font, platformFontLoader.cacheKey)
        synchronized(lock) {
            when {
                // A null result always goes to the permanent store, whatever isPermanent is, so it
                // is never evicted.
                result == null -> {
                    permanentCache.put(key, nullResult)
                }
                isPermanent -> {
                    permanentCache.put(key, AsyncTypefaceResult(result))
                }
                else -> {
                    lruCache.put(key, AsyncTypefaceResult(result))
                }
            }
        }
    }

    suspend fun loadFontSuspending(
        font: ResourceLoader,
        platformFontLoader: PlatformFontLoader,
        isPermanent: Boolean,
        loader: suspend () -> Any?
    ): Any? {
        val existing = getCachedResult(font, platformFontLoader)
        // A cached null is still a non-null wrapper, so a failed load returns null again without
        // calling the loader.
        if (existing != null) {
            return existing.result
        } else {
            val result = loader()
            putResult(font, platformFontLoader, result, isPermanent)
            return result
        }
    }

    @JvmInline
    value class AsyncTypefaceResult(val result: Any?) {
        val isNullResult: Boolean
            get() = result == null
    }

    /**
     * Data class equality lets two Keys with equal font and loaderKey find the same entry.
     */
    data class Key(val font: ResourceLoader, val loaderKey: Any?)
}
