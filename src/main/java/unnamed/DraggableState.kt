package unnamed

/**
 * Velocity defaults to zero when the caller has none to report.
 */
interface DraggableState {

    /**
     * Moves to [newOffset] with the given [lastKnownVelocity].
     */
    fun dragTo(newOffset: Float, lastKnownVelocity: Float = 0f)

}
