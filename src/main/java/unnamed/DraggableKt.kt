/*
 * Wraps Compose's DraggableElement in a Modifier extension and adds helpers for reading one axis
 * of a velocity or offset and for clearing NaN velocity components. Every draggable argument is
 * passed to the element unchanged.
 */
package unnamed

import androidx.compose.foundation.gestures.DraggableElement

/**
 * Single shared no-op instances, so every call that omits a callback passes the same lambda
 * reference.
 */
internal val defaultOnDragStarted: suspend CoroutineScope.(Offset) -> Unit = {}

internal val defaultOnDragStopped: suspend CoroutineScope.(Float) -> Unit = {}

/**
 * The result is this modifier chained with the new element through then, so earlier modifiers in
 * the chain keep their place.
 */
fun Modifier.draggable(
    state: DragMutator,
    orientation: Orientation,
    enabled: Boolean = true,
    interactionSource: InteractionHandler? = null,
    startDragImmediately: Boolean = false,
    onDragStarted: suspend CoroutineScope.(Offset) -> Unit = defaultOnDragStarted,
    onDragStopped: suspend CoroutineScope.(Float) -> Unit = defaultOnDragStopped,
    reverseDirection: Boolean = false,
): Modifier = then(
    DraggableElement(
        state = state,
        orientation = orientation,
        enabled = enabled,
        interactionSource = interactionSource,
        startDragImmediately = startDragImmediately,
        onDragStarted = onDragStarted,
        onDragStopped = onDragStopped,
        reverseDirection = reverseDirection
    )
)

/**
 * Any orientation other than Vertical reads x; for velocity (3, -5), Vertical gives -5 and
 * Horizontal gives 3.
 */
internal fun selectVelocityComponent(
    velocity: VelocityVector,
    orientation: Orientation
): Float = if (orientation == Orientation.Vertical) velocity.y else velocity.x

internal fun selectOffsetComponent(
    offset: Offset,
    orientation: Orientation
): Float = if (orientation == Orientation.Vertical) offset.y else offset.x

// Replaces NaN components with zero.
internal fun VelocityVector.sanitize(): VelocityVector =
    VelocityVector(
        x.takeUnless { it.isNaN() } ?: 0f,
        y.takeUnless { it.isNaN() } ?: 0f
    )
