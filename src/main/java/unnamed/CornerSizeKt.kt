package unnamed

/**
 * Corner size given as a percentage of the shape's size.
 *
 * @param percent The radius as a percentage.
 */
fun percent(percent: Int): ShapeSizeProvider = CornerSize(percent)

/**
 * Corner size of a fixed size.
 *
 * @param size The radius.
 */
fun rounded(size: Dp): ShapeSizeProvider = DpCornerSize(size)

/**
 * zero corner size.
 */
val zero: ShapeSizeProvider = object : ShapeSizeProvider {
    // Always zero, whatever the shape size or density.
    override fun resolveSize(shapeSize: Long, density: Density): Float = 0.0f

    // Gives a readable name to this anonymous object.
    override fun toString(): String {
        return "ZeroCornerSize"
    }
}
