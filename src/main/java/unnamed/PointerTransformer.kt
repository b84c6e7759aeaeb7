package unnamed

/**
 * Converts positions between screen coordinates and local coordinates.
 */
interface PointerTransformer {

    /**
     * Converts a point in screen coordinates into local coordinates.
     *
     * @param positionOnScreen The point in screen coordinates.
     * @return The point in local coordinates.
     */
    fun toLocalPosition(positionOnScreen: Long): Long

    /**
     * Converts a point in local coordinates into screen coordinates.
     *
     * @param localPosition The point in local coordinates.
     * @return The point converted to screen coordinates.
     */
    fun toScreenPosition(localPosition: Long): Long

    /**
     * Applies the transformation to the given local transform matrix.
     */
    fun applyTransform(localTransform: FloatArray)
}
