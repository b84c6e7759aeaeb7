package unnamed

import android.graphics.Bitmap

/**
 * Returns the size of the allocated memory used to store this bitmap's pixels,
 * estimated from its dimensions and config if the platform call fails.
 */
val Bitmap.allocationByteCountCompat: Int
    get() {
        // A recycled bitmap throws IllegalStateException here instead of returning a size.
        check(!isRecycled) {
            "Cannot obtain size for recycled bitmap: $this [${width} x ${height}] + ${config}"
        }
        return try {
            allocationByteCount
        } catch (e: Exception) {
            // For example, a 100 x 50 ARGB_8888 bitmap gives 100*50*4 = 20000 bytes.
            width * height * config.bytesPerPixel
        }
    }

/**
 * A null config or any config not listed counts as 4 bytes.
 */
val Bitmap.Config?.bytesPerPixel: Int
    get() = when (this) {
        Bitmap.Config.ALPHA_8 -> 1
        Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
        Bitmap.Config.RGBA_F16 -> 8
        else -> 4
    }

val Bitmap.safeConfig: Bitmap.Config
    get() = config ?: Bitmap.Config.ARGB_8888

fun Bitmap.Config?.sanitizeConfig() : Bitmap.Config {
    // Null and HARDWARE both map to ARGB_8888.
    if (this == null || isHardware) return Bitmap.Config.ARGB_8888
    return this
}

val Bitmap.Config.isHardware : Boolean get() = this == Bitmap.Config.HARDWARE
