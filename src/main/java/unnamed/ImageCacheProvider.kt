/*
 * Builds one shared disk image cache in an image_cache subdirectory on the first getCache call;
 * synchronization keeps concurrent first calls from building two.
 */
package unnamed

import android.content.Context

object ImageCacheProvider {

    private lateinit var cache: ImageDiskCache

    @Synchronized
    fun getCache(context: Context): ImageDiskCache {
        if (!::cache.isInitialized) {
            val cacheDirectory = cacheDirectoryOf(context).resolve("image_cache")
            cache = ImageDiskCache.Builder()
                .directory(cacheDirectory)
                .build()
        }
        return cache
    }
}
