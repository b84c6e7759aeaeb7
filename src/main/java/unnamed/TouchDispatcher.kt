/*
 * Forwards pointer input to a MotionEvent callback. The inner handler turns each pointer event
 * into MotionEvents through MotionEventUtils and passes them to onTouchEvent. The callback's
 * answer to ACTION_DOWN decides whether the rest of the gesture goes to it and is consumed here.
 * The state returns to Unknown on reset or when a gesture ends. onTouchEvent and pointerDelegate
 * must be set before events arrive.
 */
package unnamed

import android.os.SystemClock
import android.view.MotionEvent

class TouchDispatcher : PointerHandlerOwner {
    private enum class DispatchState {
        Unknown,
        Dispatching,
        NotDispatching
    }

    private inner class DispatchingPointerHandler : PointerInputHandler() {
        /**
         * Stays Unknown until a down is offered. It becomes Dispatching when onTouchEvent accepts
         * ACTION_DOWN, and NotDispatching when the callback refuses it or another handler consumes
         * a change.
         */
        private var dispatchState = DispatchState.Unknown

        override fun hitTest(): Boolean {
            return true
        }

        override fun reset() {
            // Only a gesture that was being forwarded gets the sendTap event and a state reset;
            // otherwise reset leaves the state as it is.
            if (dispatchState == DispatchState.Dispatching) {
                MotionEventUtils.sendTap(
                    timeMillis = SystemClock.uptimeMillis(),
                    handleEvent = { onTouchEvent(it) }
                )
                resetState()
            }
        }

        private fun processPointerEvent(pointerEvent: ItemsState) {
            val changes = pointerEvent.changes
            val size = changes.size
            var i = 0
            while (true) {
                if (i < size) {
                    // A consumed change means another handler took the gesture. If this one was
                    // already forwarding it, a cancel is sent so the callback does not keep a
                    // half-finished gesture, and forwarding stops for the rest of that gesture.
                    if (changes[i].isConsumed) {
                        if (dispatchState == DispatchState.Dispatching) {
                            MotionEventUtils.cancelPointerEvent(
                                pointerEvent = pointerEvent,
                                offset = (pointerDelegate ?: error("layoutCoordinates not set"))
                                    .localPosition(Offset.Zero),
                                handleEvent = { onTouchEvent(it) }
                            )
                        }
                        dispatchState = DispatchState.NotDispatching
                        return
                    }
                    i++
                } else {
                    MotionEventUtils.sendPointerEvent(
                        pointerEvent = pointerEvent,
                        offset = (pointerDelegate
                            ?: error("layoutCoordinates not set"))
                            .localPosition(Offset.Zero)
                    ) {
                        // Only ACTION_DOWN sets the state; the callback's result for later actions
                        // is ignored.
                        when (it.actionMasked) {
                            MotionEvent.ACTION_DOWN ->
                                dispatchState = if (onTouchEvent(it)) {
                                    DispatchState.Dispatching
                                } else {
                                    DispatchState.NotDispatching
                                }
                            else -> onTouchEvent(it)
                        }
                    }
                    // Consuming every change stops other handlers from acting on a gesture the
                    // callback accepted.
                    if (dispatchState == DispatchState.Dispatching) {
                        for (change in changes) {
                            change.consume()
                        }
                        pointerEvent.internalEvent?.setSkipDispatch(!dispatching)
                    }
                    return
                }
            }
        }

        private fun resetState() {
            dispatchState = DispatchState.Unknown
            dispatching = false
        }

        override fun onPointerEvent(pointerEvent: ItemsState, pass: Phase, bounds: Long) {
            val changes = pointerEvent.changes
            // When dispatching is true, the event counts as in bounds regardless of where it is.
            val inBounds = dispatching || changes.any {
                it.isPressedInBounds() || it.isMovedOutsideBounds()
            }

            // An event is processed on the Initial pass when it is in bounds and on the Final pass
            // when it is not, so each event is processed at most once.
            if (dispatchState != DispatchState.NotDispatching) {
                if (pass == Phase.Initial && inBounds) {
                    processPointerEvent(pointerEvent)
                }
                if (pass == Phase.Final && !inBounds) {
                    processPointerEvent(pointerEvent)
                }
            }

            // The state resets only when every change has moved outside the bounds; an empty
            // change list also resets it.
            if (pass == Phase.Final) {
                for (i in changes.indices) {
                    if (!changes[i].isMovedOutsideBounds()) {
                        return
                    }
                }
                resetState()
            }
        }
    }

    /**
     * This is lateinit, so an event that arrives before it is assigned throws.
     */
    lateinit var onTouchEvent: (MotionEvent) -> Boolean
    var dispatching = false

    override val pointerHandler: PointerInputHandler = DispatchingPointerHandler()

    private var pointerInput: PointerInputFilter? = null

    /**
     * The previous filter's owner is cleared before the new filter is attached; passing null only
     * detaches the old filter.
     */
    internal fun setPointerInput(value: PointerInputFilter?) {
        pointerInput?.setOwner(null)
        pointerInput = value
        value?.setOwner(this)
    }
}
