/*
 * Horizontal scale and skew for text, defaulting to 1 and 0, with value equality on both floats.
 */
package unnamed

class TextGeometricTransform(
    val scaleX: Float = 1.0f,
    val skewX: Float = 0.0f,
) {
    /**
     * The floats compare by IEEE rules, so 0.0f and -0.0f count as equal and NaN never equals
     * itself.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> {
                true
            }

            other !is TextGeometricTransform -> {
                false
            }

            scaleX != other.scaleX -> {
                false
            }

            skewX != other.skewX -> {
                false
            }

            else -> {
                true
            }
        }

    override fun hashCode(): Int = scaleX.hashCode() * 31 + skewX.hashCode()

    override fun toString(): String = "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"

    companion object {
        /**
         * Shared instance equal to TextGeometricTransform() built with no arguments.
         */
        val Default: TextGeometricTransform = TextGeometricTransform(
            scaleX = 1.0f,
            skewX = 0.0f,
        )
    }
}
