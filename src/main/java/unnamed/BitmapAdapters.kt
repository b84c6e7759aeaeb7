/*
 * Converts between Android Bitmap and the SizedContent image type, and between Bitmap.Config and
 * ImageConfig Int codes. Creating an image goes through BitmapUtils.createBitmap and wraps the
 * result in BitmapImage. Unwrapping works only for a BitmapImage.
 */
package unnamed

import android.graphics.Bitmap

fun createImageBitmap(
    width: Int,
    height: Int,
    config: Int,
    hasAlpha: Boolean,
    colorSpace: ColorSpace2,
): SizedContent {
    return BitmapImage(
        bitmap = BitmapUtils.createBitmap(
            width = width,
            height = height,
            bitmapConfig = config,
            hasAlpha = hasAlpha,
            colorSpace = colorSpace
        )
    )
}

fun SizedContent.toAndroidBitmap(): Bitmap {
    if (this is BitmapImage) {
        return this.bitmap
    }

    // Any SizedContent other than BitmapImage has no Bitmap to hand back, so the call fails here.
    throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")
}

fun Bitmap.toImageBitmap(): SizedContent {
    return BitmapImage(this)
}

fun Int.toAndroidConfig() = if (this == ImageConfig.Argb8888) {
    Bitmap.Config.ARGB_8888
} else if (this == ImageConfig.Alpha8) {
    Bitmap.Config.ALPHA_8
} else if (this == ImageConfig.Rgb565) {
    Bitmap.Config.RGB_565
} else if (this == ImageConfig.RgbaF16) {
    Bitmap.Config.RGBA_F16
} else if (this == ImageConfig.Hardware) {
    Bitmap.Config.HARDWARE
} else {
    // A code that matches none of the five listed constants falls back to ARGB_8888.
    Bitmap.Config.ARGB_8888
}

fun Bitmap.Config.toImageConfig() = when (this) {
    Bitmap.Config.ALPHA_8 -> ImageConfig.Alpha8
    Bitmap.Config.RGB_565 -> ImageConfig.Rgb565
    // ARGB_4444 has no ImageConfig counterpart here and maps to Argb8888, as any unlisted config
    // does.
    Bitmap.Config.ARGB_4444 -> ImageConfig.Argb8888
    Bitmap.Config.RGBA_F16 -> ImageConfig.RgbaF16
    Bitmap.Config.HARDWARE -> ImageConfig.Hardware
    else -> ImageConfig.Argb8888
}
