/*
 * Contract for a suspending bitmap transform identified by a cache key; the result may be null.
 */
package unnamed

import android.graphics.Bitmap

interface BitmapTransformation {
    val cacheKey: String
    suspend fun transform(input: Bitmap, size: Size): Bitmap?
}
