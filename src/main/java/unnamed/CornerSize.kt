package unnamed

/**
 * Defines how to set the size of the corner as a percentage of the shape's size.
 *
 * @param percent The value as a percentage of the corner size to be set. Must be in the range [0, 100].
 */
class CornerSize(private val percent: Float) : ShapeSizeProvider {

    init {
        // Both bounds are inclusive. For example, 50 on a 100x40 shape resolves to 20, and 100
        // resolves to 40.
        if (percent < 0.0f || percent > 100.0f) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    /**
     * Resolves the corner size based on the shape's size and the provided percentage.
     *
     * @param shapeSize The size of the shape.
     * @param density The density of the screen.
     * @return The resolved corner size as a [Float].
     */
    override fun resolveSize(shapeSize: Size, density: Density): Float =
        shapeSize.minDimension * (percent / 100)

    /**
     * Compares this corner size with another object for equality.
     *
     * @param other The object to compare with.
     * @return Returns true if the object is a [CornerSize] with the same percentage, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerSize) return false

        // compareTo counts 0.0 and -0.0 as different, which matches Float.hashCode used below.
        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode(): Int = percent.hashCode()

    override fun toString(): String = "CornerSize(size = $percent%)"
}
