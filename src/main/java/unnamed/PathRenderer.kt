package unnamed

/**
 * Works on a path by distance along it.
 */
interface PathRenderer {
    /**
     * The length of the current path.
     */
    val length: Float

    /**
     * Sets the path to work on.
     * @param path The source path.
     * @param forceClosed Whether the path is treated as closed.
     */
    fun drawPath(path: SubscriptionLinkPath?, forceClosed: Boolean)

    /**
     * Writes the part of the path between [startDistance] and [stopDistance] into [destination].
     * @param startWithMoveTo Whether the segment starts with a move-to.
     * @return true if a segment was written.
     */
    fun drawSegment(
        startDistance: Float,
        stopDistance: Float,
        destination: SubscriptionLinkPath,
        startWithMoveTo: Boolean,
    ): Boolean
}
