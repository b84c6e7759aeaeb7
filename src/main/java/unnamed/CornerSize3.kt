/*
 * Corner size fixed as a Dp length; equality, hashing and the text form all depend only on that
 * length.
 */
package unnamed

internal class CornerSize3(
    private val size: Dp
) : ShapeSizeProvider {

    /**
     * shapeSize is ignored, so the result is the same for every shape.
     */
    override fun resolveSize(shapeSize: Size, density: Density): Float {
        return density.toPx(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerSize3) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}
