/*
 * Turns a Drawable into a fetch result. When u(drawable) is true, A00.a builds a bitmap from the
 * drawable and four values from the options, and that bitmap is wrapped in a BitmapDrawable using
 * the resources of the options' context. Otherwise the drawable is returned unchanged.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableFetcher(
    private val drawable: Drawable,
    private val options: Options
) : Fetcher {
    override suspend fun fetch(): FetchResult {
        val isVectorDrawable = u(drawable)
        val resultDrawable = if (isVectorDrawable) {
            val bitmap = A00.a(
                drawable,
                options.f(),
                options.o(),
                options.n(),
                options.c()
            )
            val context = options.g()
            BitmapDrawable(context.getResources(), bitmap)
        } else {
            drawable
        }

        // The flag passed here is the one that chose the branch, so it is true exactly when a new
        // BitmapDrawable was built; the data source is MEMORY in both cases.
        return DrawableResult(resultDrawable, isVectorDrawable, DataSource.MEMORY)
    }

    /**
     * Ignores imageLoader and builds a new fetcher for each drawable.
     */
    class Factory : Fetcher.Factory<Drawable> {
        override fun create(
            data: Drawable,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher {
            return DrawableFetcher(data, options)
        }
    }
}
