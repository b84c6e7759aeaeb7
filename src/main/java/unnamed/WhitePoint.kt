/*
 * Stores a white point as xy chromaticity, built either from xy or from normalised XYZ, and
 * converts back to XYZ.
 */
package unnamed

class WhitePoint(val x: Float, val y: Float) {
    
    constructor(x: Float, y: Float, z: Float) : this(x, y, z, x + y + z)

    /**
     * Divides each component by X+Y+Z, so (0.5, 1, 0.5) gives x=0.25 and y=0.5.
     */
    private constructor(x: Float, y: Float, z: Float, sum: Float) : this(x / sum, y / sum)

    /**
     * Rebuilds XYZ with Y fixed at 1, so x=0.25 and y=0.5 give [0.5, 1, 0.5].
     */
    fun toXyz(): FloatArray {
        return floatArrayOf(
        /* x = */ x / y,
            /* y = */ 1f,
            /* z = */ (1f - x - y) / y
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WhitePoint) {
            return false
        }
        // compareTo treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // Float.hashCode.
        val result = x.compareTo(other.x)
        if (result != 0) {
            return false
        }
        return y.compareTo(other.y) == 0
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "WhitePoint(" +
                "x=$x, " +
        "y=$y" +
        ")"
    }
}
