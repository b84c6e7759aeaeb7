package unnamed

/**
 * Resolve a shape size based on the given [shapeSize] and [Density].
 */
interface ShapeSizeProvider {
    /**
     * Returns the resolved size for this shapeSize under the given density.
     */
    fun resolveSize(shapeSize: Long, density: Density): Float
}
