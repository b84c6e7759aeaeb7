/*
 * Finds the FrameClock in the current coroutine context and runs a callback on its next frame.
 * withFrameNanos first wraps the callback in FrameCallbackWrapper. withFrameClock passes the
 * callback directly. Both throw IllegalStateException when the context has no clock.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

fun CoroutineContext.getFrameClock(): FrameClock {
    return this[FrameClock.Key] ?: error(
        "A MonotonicFrameClock is not available in this CoroutineContext. " +
                "Callers should supply an appropriate MonotonicFrameClock using withContext."
    )
}

suspend fun <R> withFrameNanos(
    onFrame: (frameTimeNanos: Long) -> R
): R = coroutineContext.getFrameClock().withFrame(FrameCallbackWrapper(onFrame))

suspend fun <R> withFrameClock(
    onFrame: (frameTime: Long) -> R
): R = coroutineContext.getFrameClock().withFrame(onFrame)
