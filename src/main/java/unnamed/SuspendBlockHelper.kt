/*
 * Runs a frame-time block through withFrameClock. If the coroutine context has a
 * MonotonicFrameClock, the call is wrapped in that clock's runWithFrames.
 */
package unnamed

import kotlin.coroutines.coroutineContext

suspend fun <R> invokeSuspendBlock(block: (frameTimeNanos: Long) -> R): R =
    when (val clock = coroutineContext[MonotonicFrameClock.Key]) {
        null -> withFrameClock(block)
        else -> clock.runWithFrames { withFrameClock(block) }
    }
