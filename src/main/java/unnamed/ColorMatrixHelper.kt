/*
 * Reads a filter's colour matrix into a new ColorMatrix and returns ColorMatrix2.wrap of its
 * array.
 */
package unnamed

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

internal object ColorMatrixHelper {
    fun extractMatrix(colorFilter: ColorMatrixColorFilter): FloatArray {
        val matrix = ColorMatrix().apply { colorFilter.getColorMatrix(this) }
        return ColorMatrix2.wrap(matrix.array)
    }
}
