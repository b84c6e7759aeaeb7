/*
 * Bridges Android bitmaps and ColorSpace2: reads a bitmap's color space and builds bitmaps from an
 * Int config code.
 */
package unnamed

import android.graphics.Bitmap
import kotlin.jvm.JvmStatic

internal object BitmapUtils {
    @JvmStatic
    fun Bitmap.getColorSpaceOrDefault(): ColorSpace2 {
        // A null bitmap color space and a null conversion result both fall through to sRGB.
        colorSpace?.let { colorSpace -> ColorSpaceConverters.toComposeColorSpace(colorSpace)?.let { return it } }
        return ColorSpaces.Srgb
    }

    @JvmStatic
    fun createBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Int,
        hasAlpha: Boolean,
        colorSpace: ColorSpace2
    ): Bitmap = Bitmap.createBitmap(
        null, // display metrics
        width,
        height,
        BitmapAdapters.toAndroidConfig(bitmapConfig),
        hasAlpha,
        ColorSpaceConverters.toAndroidColorSpace(colorSpace)
    )
}
