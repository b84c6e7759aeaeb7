package unnamed

/**
 * Both Float radii are packed into one Long, because a value class holds exactly one property.
 */
@JvmInline
value class CornerRadius internal constructor(
    private val packedValue: Long,
){

    /**
     * The radius of the corner in logical pixels in the horizontal axis.
     */
    val x: Float
        get() {
            // Upper 32 bits hold the horizontal radius
            return Float.fromBits((packedValue shr 32).toInt())
        }

    /**
     * The radius of the corner in logical pixels in the vertical axis.
     */
    val y: Float
        get() {
            // Lower 32 bits hold the vertical radius
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    override fun toString(): String {
        val x = x
        val y = y
        // Equal radii print as circular with one value, otherwise as elliptical with x then y. A
        // NaN radius never equals itself, so it always prints as elliptical.
        return if (x == y) {
            "CornerRadius.circular(${FloatFormatter2.toStringAsFixed(x, 1)})"
        } else {
            "CornerRadius.elliptical(${FloatFormatter2.toStringAsFixed(x, 1)}, " +
                "${FloatFormatter2.toStringAsFixed(y, 1)})"
        }
    }

    companion object {

        val Zero: CornerRadius = CornerRadius(0.0f)
    }
}
