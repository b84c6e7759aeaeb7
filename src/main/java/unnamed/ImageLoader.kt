/*
 * Declares an image loader that runs requests either suspending or enqueued, plus a builder that
 * assembles one. The builder keeps optional overrides in private fields, and build() fills each
 * missing one with a default. The memory cache, disk cache and HTTP call factory are wrapped in
 * lazy, so each is created only when first read. The listener factory falls back to NONE and the
 * registry to a new ComponentRegistry. Setters return the builder through apply, so calls can be
 * chained.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import coil.memory.MemoryCache
import okhttp3.Call
import okhttp3.OkHttpClient

interface ImageLoader {
    /** The default [DefaultRequestOptions] used by this [ImageLoader]. */
    val defaults: DefaultRequestOptions

    /** The [MemoryCache] used by this [ImageLoader]. */
    val memoryCache: MemoryCache?

    /** The registry of components used by this [ImageLoader]. */
    val components: ComponentRegistry

    suspend fun execute(request: ImageRequest): RequestResult

    fun enqueue(request: ImageRequest): Disposable

    class Builder(context: Context) {
        /**
         * Stores the application context rather than the one passed in, so the builder does not
         * hold on to a shorter-lived context such as an activity.
         */
        private val context = context.applicationContext
        private var defaults = RequestUtils.getDefaultOptions()
        private var memoryCacheLazy: Lazy<MemoryCache>? = null
        private var diskCacheLazy: Lazy<DiskCache>? = null
        private var callFactoryLazy: Lazy<Call.Factory>? = null
        private var eventListenerFactory: ImageRequestListener.Factory? = null
        private var componentRegistry: ComponentRegistry? = null
        private var options = ImageOptions()

        /** Set how images are stored in memory. */
        fun bitmapConfig(bitmapConfig: Bitmap.Config) = apply {
            // copy keeps every other default option and replaces only bitmapConfig.
            this.defaults = defaults.copy(bitmapConfig = bitmapConfig)
        }

        /** Create a new [ImageLoader] instance. */
        fun build(): ImageLoader {
            val memoryCache = memoryCacheLazy ?: lazy { buildMemoryCache() }
            val diskCache = diskCacheLazy ?: lazy { buildDiskCache() }
            val callFactory = callFactoryLazy ?: lazy { buildOkHttpClient() }
            val eventListenerFactory = eventListenerFactory ?: ImageRequestListener.Factory.NONE
            val componentRegistry = componentRegistry ?: ComponentRegistry()
            // The trailing null fills the last ImageLoaderImpl constructor parameter by position.
            return ImageLoaderImpl(
                context = context,
                defaults = defaults,
                memoryCacheLazy = memoryCache,
                diskCacheLazy = diskCache,
                callFactoryLazy = callFactory,
                eventListenerFactory = eventListenerFactory,
                componentRegistry = componentRegistry,
                options = options,
                null,
            )
        }

        /** Set the [ComponentRegistry] used by the built [ImageLoader]. */
        fun components(components: ComponentRegistry) = apply {
            this.componentRegistry = components
        }

        private fun buildMemoryCache(): MemoryCache {
            return MemoryCache
                .Builder(context)
                .build()
        }

        private fun buildDiskCache(): DiskCache {
            return ImageCacheProvider.getCache(context)
        }

        private fun buildOkHttpClient(): OkHttpClient {
            return OkHttpClient()
        }
    }
}
