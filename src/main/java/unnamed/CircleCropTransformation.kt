/*
 * Crops a bitmap to a circle sized by its shorter side and centred on the image: a circle is
 * painted on a square canvas, then SRC_IN keeps input pixels only inside it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import kotlin.math.min

class CircleCropTransformation : BitmapTransformation {

    override val cacheKey: String = CircleCropTransformation::class.java.name

    override suspend fun transform(
        input: Bitmap,
        size: ImageSize
    ): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val bitmapMinValue = min(input.width, input.height)
        val radius = bitmapMinValue.toFloat() / 2.0f
        val output = safeConfig(input)
            .run { Bitmap.createBitmap(bitmapMinValue, bitmapMinValue, this) }
        val canvas = Canvas(output)
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Centres the input: a 200x100 bitmap gives radius 50 and is drawn at (-50, 0), trimming
        // 50 px from each side.
        canvas.drawBitmap(
            input,
            radius - (input.width.toFloat() / 2.0f),
            radius - (input.height.toFloat() / 2.0f),
            paint
        )
        return output
    }

    /**
     * All instances are equal, matching the class-wide cache key.
     */
    override fun equals(other: Any?): Boolean = other is CircleCropTransformation

    override fun hashCode(): Int = CircleCropTransformation::class.java.hashCode()
}
