/*
 * Keeps a color matrix beside its native filter, fetching the matrix once from the native filter
 * when built without one, and compares and hashes filters by the matrix values.
 */
package unnamed

import android.graphics.ColorFilter

class ColorMatrixColorFilter(private var colorMatrix: ColorMatrix?, colorFilter: ColorFilter) : BaseColorFilter(colorFilter) {

    /**
     * Builds the native filter from the same matrix, so both start in step.
     */
    constructor(colorMatrix: ColorMatrix) : this(colorMatrix, createNativeColorFilter(colorMatrix))

    // Reads the matrix back from the native filter when none is kept, and caches it
    private fun obtainColorMatrix(): ColorMatrix {
        var matrix = colorMatrix
        if (matrix == null) {
            matrix = nativeColorFilter.getColorMatrix()
            colorMatrix = matrix
        }
        return matrix
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorMatrixColorFilter) return false
        return obtainColorMatrix().values.contentEquals(other.obtainColorMatrix().values)
    }

    /**
     * contentHashCode agrees with the contentEquals used in equals, so equal filters hash alike.
     */
    override fun hashCode(): Int = obtainColorMatrix().values.contentHashCode()

    override fun toString(): String = "ColorMatrixColorFilter(colorMatrix=$colorMatrix)"
}
