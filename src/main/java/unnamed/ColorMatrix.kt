/*
 * Holds a 4x5 row-major colour matrix in 20 floats and rewrites it in place.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class ColorMatrix(
    val values: FloatArray = floatArrayOf(
        1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    )
) {

    fun setIdentity() {
        values.fill(0.0f)
        values[0] = 1.0f
        values[6] = 1.0f
        values[12] = 1.0f
        values[18] = 1.0f
    }

    /**
     * With s = 1 the result is the identity matrix. With s = 0 every colour row gets the same
     * weights, so output is gray. For s = 0.5, values[0] = 0.1065 + 0.5 = 0.6065.
     */
    fun setSaturation(s: Float) {
        setIdentity()
        val invSat = 1.0f - s
        val R = 0.213f * invSat
        val G = 0.715f * invSat
        val B = 0.072f * invSat

        values[0] = R + s
        values[1] = G
        values[2] = B
        values[5] = R
        values[6] = G + s
        values[7] = B
        values[10] = R
        values[11] = G
        values[12] = B + s
    }
}
