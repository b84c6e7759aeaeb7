/*
 * Helpers for mutable state values and flow buffering. The factory stores a null value as a
 * sentinel object.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public fun <T> stateOf(value: T?): MutableValue<T> = AtomicState(value ?: SentinelValues.nullSentinel)

public val None: CancelledMarker = CancelledMarker("NONE")

internal val Pending: CancelledMarker = CancelledMarker("PENDING")

/**
 * Capacity 0, 1 or -2 with DROP_OLDEST returns this value unchanged. Any other combination is
 * wrapped through FlowBuffers.create.
 */
public fun <T> ReadOnlyValue<T>.buffer(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow2<T> = when {
    ((capacity in 0..1) || capacity == -2) &&
            onBufferOverflow == BufferOverflow.DROP_OLDEST -> this
    else -> FlowBuffers.create(
        this,
        context,
        capacity,
        onBufferOverflow
    )
}
