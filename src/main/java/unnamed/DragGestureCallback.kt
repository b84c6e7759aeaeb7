package unnamed

/**
 * Callbacks for the stages of a drag gesture.
 */
interface DragGestureCallback {
    /**
     * Called when the gesture begins.
     *
     * @param point The position where the pointer went down.
     */
    fun onPress(point: Offset)

    /**
     * Called when the drag starts.
     *
     * @param startPoint The starting position of the drag.
     */
    fun onStart(startPoint: Offset)

    /**
     * Called when the gesture ends.
     */
    fun onEnd()

    /**
     * Called for each pointer movement during the drag.
     *
     * @param delta The movement delta from the previous position.
     */
    fun onMove(delta: Offset)

    /**
     * Called if the gesture is cancelled.
     */
    fun onCancel()

    /**
     * Called when the gesture stops.
     */
    fun onStop()
}
