package unnamed

/**
 * A node that watches stylus and eraser gestures. When such a gesture moves past touch slop before
 * the long press timeout, [onHandwritingSlopExceeded] decides whether handwriting should start; if
 * it does, the rest of that gesture is consumed.
 */
internal open class HandwritingSlopDetector(
    var onHandwritingSlopExceeded: () -> Boolean
) : DelegatingNode(), PointerInputEventHandler, FocusEventModifierNode {
    /**
     * Set only by onFocusEvent. It decides which pass the slop check listens on.
     */
    private var isFocused = false

    private val pointerInputNode = delegate(
        pointerInput {
            awaitEachGesture {
                // Don't listen for events that have already been consumed.
                val down = awaitFirstDown(pass = PointerEventPass.Initial, requireUnconsumed = true)
                // If not a stylus or eraser, abort.
                if (down.type != PointerType.Stylus &&
                    down.type != PointerType.Eraser
                ) {
                    return@awaitEachGesture
                }

                // If already focused, intercept any stylus gesture, otherwise only intercept if
                // the pointer went down within this node's bounds.
                val hovering = down.position.x >= 0 && down.position.x < size.width &&
                    down.position.y >= 0 && down.position.y < size.height
                // When focused, or when the down lands inside this node's bounds, the Initial pass
                // sees events before children do. Otherwise the Main pass lets children consume
                // them first.
                val pass = if (isFocused || hovering) {
                    PointerEventPass.Initial
                } else {
                    PointerEventPass.Main
                }

                // Swallow events until either they time out, move past touch slop, or lift up.
                var slopChange: PointerInputChange? = null
                while (true) {
                    val event = awaitPointerEvent(pass)
                    val change = event.changes.firstOrNull {
                        !it.isConsumed && it.id == down.id && it.pressed
                    }
                    // A null change means this pointer lifted or was consumed elsewhere. Reaching
                    // the long press timeout also stops the slop check, and handwriting never
                    // starts.
                    if (change == null ||
                        change.uptimeMillis - down.uptimeMillis >=
                        viewConfiguration.longPressTimeoutMillis
                    ) {
                        break
                    }
                    // The distance is measured from the down position, so slop is the total
                    // displacement, not the movement in one event.
                    if ((change.position - down.position).getDistance() >
                        viewConfiguration.touchSlop
                    ) {
                        slopChange = change
                        break
                    }
                }

                // If the gesture ended or timed out before exceeding slop, return without doing
                // anything.
                val initialEvent = slopChange ?: return@awaitEachGesture
                // The movement exceeded slop; ask whether it should trigger handwriting.
                if (!onHandwritingSlopExceeded()) {
                    return@awaitEachGesture
                }

                // Consume the rest of the gesture for this pointer until it lifts up or is
                // consumed elsewhere.
                initialEvent.consume()
                // This loop always reads on the Initial pass, whatever pass was chosen above, so
                // children never see the events that are consumed here.
                while (true) {
                    val event = awaitPointerEvent(pass = PointerEventPass.Initial)
                    val eventChange = event.changes.firstOrNull {
                        !it.isConsumed && it.id == down.id && it.pressed
                    }
                    eventChange?.consume() ?: break
                }
            }
        }
    )

    override fun onFocusEvent(focusState: FocusState) {
        isFocused = focusState.isFocused
    }

    /**
     * Events are forwarded to the delegated pointerInput node, which runs the gesture logic.
     */
    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        pointerInputNode.onPointerEvent(pointerEvent, pass, bounds)
    }

    override fun onCancelPointerInput() {
        pointerInputNode.onCancelPointerInput()
    }
}
