/*
 * Pairs a width and a height Dimension, with DEFAULT leaving both Undefined.
 */
package unnamed

/**
 * A width and height pair.
 *
 * @property width Width.
 * @property height Height.
 */
data class Size3(
    val width: Dimension,
    val height: Dimension,
) {
    companion object {
        @JvmField val DEFAULT = Size3(width = Dimension.Undefined, height = Dimension.Undefined)
    }

    /**
     * Compares both dimensions, like the equality a data class generates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size3) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
