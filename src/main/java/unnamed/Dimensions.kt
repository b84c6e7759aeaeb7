package unnamed

/**
 * Create a [Dimension] from pixels.
 * @return the [Dimension.Px]
 */
internal fun fromPixels(px: Int) = Dimension.Px(px)
