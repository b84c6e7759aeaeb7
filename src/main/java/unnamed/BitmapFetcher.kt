/*
 * Turns an in-memory Bitmap into a drawable fetch result, and the nested Factory builds one
 * fetcher for each Bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * A [Fetcher] that converts a [Bitmap] into a [DrawableResult].
 */
internal class BitmapFetcher(
    private val bitmap: Bitmap,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // The bitmap is wrapped as it is, so the result is marked unsampled and coming from
        // memory.
        return DrawableResult(
            drawable = BitmapDrawable(options.context.resources, bitmap),
            isSampled = false,
            dataSource = DataSource.MEMORY,
        )
    }

    class Factory : Fetcher.Factory<Bitmap> {
        override fun create(data: Bitmap, options: Options, imageLoader: ImageLoader): Fetcher = BitmapFetcher(data, options)
    }

}
