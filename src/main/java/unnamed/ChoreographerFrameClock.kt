/*
 * Supplies Compose frame timing from the Android Choreographer: each withFrameNanos call suspends,
 * posts one frame callback, and on the next frame runs onFrame with the frame time, resuming the
 * caller with its result or thrown exception. Cancelling the caller removes the pending callback.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

internal object ChoreographerFrameClock : MonotonicFrameClock {
    /**
     * Fetched on the main thread because getInstance returns the calling thread's Choreographer,
     * which needs a Looper.
     */
    private val choreographer = runBlocking(Dispatchers.Main.immediate) {
        Choreographer.getInstance()
    }

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
        suspendCancellableCoroutine { continuation ->
            val callback = FrameCallbackResumer(continuation, onFrame)
            choreographer.postFrameCallback(callback)
            continuation.invokeOnCancellation {
                choreographer.removeFrameCallback(callback)
            }
        }

    private class FrameCallbackResumer<R>(
        private val continuation: CancellableContinuation<R>,
        private val onFrame: (Long) -> R,
    ) : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
        }
    }
}
