/*
 * Android side of the shared color-filter declarations, aliasing the platform ColorFilter and
 * building tint and matrix filters from it.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build

actual typealias ComposeColorFilter = ColorFilter

actual val isColorMatrixSupported: Boolean
    get() = true

actual fun obtainColorMatrix(filter: ComposeColorFilter): FloatArray {
    // Throws IllegalArgumentException for any filter other than ColorMatrixColorFilter; the
    // support flag is always true here.
    require(filter is ColorMatrixColorFilter && isColorMatrixSupported) {
        "Unable to obtain ColorMatrix from Android ColorMatrixColorFilter. " +
                "This method was invoked on an unsupported Android version"
    }
    return ColorMatrixHelper.extractMatrix(filter)
}

actual fun actualTintColorFilter(color: Color, blendMode: BlendMode): ComposeColorFilter {
    // API 29 and up hand the BlendMode to ColorFilterMapper; older versions fall back to a
    // PorterDuffColorFilter with the mode converted to PorterDuff.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ColorFilterMapper
            .toAndroidColorFilter(color, blendMode)
    } else {
        PorterDuffColorFilter(color.toAndroidColor(), blendMode.toPorterDuffMode())
    }
}

actual fun actualColorMatrixColorFilter(colorMatrix: FloatArray): ComposeColorFilter {
    return ColorMatrixColorFilter(colorMatrix)
}

val GraphicsColorFilter.nativeColorFilter: ColorFilter get() = androidColorFilter
