/*
 * Routes one pointer event at a time. It hit-tests the event into changes, hit-tests the root at
 * the position of each relevant change, registers each non-empty hit path with the dispatcher and
 * then runs the dispatcher's main pass. A processing flag ignores re-entrant dispatch and makes
 * cancel do nothing while a dispatch runs. The result combines the dispatcher's outcome with
 * whether any off-center change was consumed.
 */
package unnamed

class PointerInputEventHandler(
    private val root: SnapshotNode
) {
    private val dispatcher = PointerInputEventProcessor(root.coordinates)
    private val hitTester = HitTester()
    private val hitPathTracker = HitPathBuffer()
    private var processing = false

    fun resetDispatcher() {
        dispatcher.clearHitPaths()
    }


    fun dispatchPointerEvent(
        pointerEvent: PointerEvent,
        positionCalculator: PointerTransformer,
        isInBounds: Boolean
    ): ProcessResult {
        if (processing) {
            // Re-entrant calls are ignored.
            return ProcessResult.create(dispatchedToAPointerInputModifier = false, anyMovementConsumed = false)
        }

        try {
            processing = true

            val internalPointerEvent = hitTester.hitTest(pointerEvent, positionCalculator)

            val pointerInputChanges = internalPointerEvent.changes

            // True when no pointer is or was pressed.
            val isPointerUpAvailable = pointerInputChanges
                .all { !it.isPressed && !it.isPreviousPressed }

            // Hit test the root for each relevant change and pass the hit nodes to the dispatcher.
            pointerInputChanges.forEach { pointerInputChange ->
                if (isPointerUpAvailable || pointerInputChange.isPressedInBounds()) {
                    val pointAtMove =
                        pointerInputChange.position
                    root.hitTest(pointAtMove, hitPathTracker, pointerInputChange.type == PointerKind.Mouse)
                    if (hitPathTracker.isNotEmpty()) {
                        dispatcher.processPointerInput(
                            pointerInputChange.id,
                            hitPathTracker,
                            pointerInputChange.isPressedInBounds()
                        )
                        // Clears the shared buffer so that the next change's hit path does not
                        // carry this change's nodes.
                        hitPathTracker.clear()
                    }
                }
            }

            // Runs after the hit paths of every change in this event are registered and before the
            // main pass.
            dispatcher.removeDetachedNodes()
            val result = dispatcher.dispatchMainEventPass(internalPointerEvent, isInBounds)

            val anyMovementConsumed =
                if (internalPointerEvent.isCanceled) false else pointerInputChanges.any {
                    it.isOffCenter() && it.isConsumed
                }

            return ProcessResult.create(result, anyMovementConsumed)
        } finally {
            // The flag is reset in finally, so an exception during dispatch does not leave every
            // later event ignored.
            processing = false
        }
    }

    /**
     * Clears the hit tester and cancels the dispatcher unless an event is being processed.
     */
    fun cancel() {
        if (!processing) {
            hitTester.clear()
            dispatcher.cancel()
        }
    }
}
