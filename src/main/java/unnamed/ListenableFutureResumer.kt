/*
 * When run, forwards the observed future's outcome to a cancellable continuation: a cancelled
 * future cancels it, a result resumes it, and an ExecutionException resumes it with the unwrapped
 * cause.
 */
package unnamed

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ListenableFutureResumer<T>(
    private val futureToObserve: ListenableFuture<T>,
    continuation: CancellableContinuation<T>
) :
    Runnable {
    private val continuation: CancellableContinuation<T> = continuation

    override fun run() {
        if (futureToObserve.isCancelled) {
            continuation.cancel()
        } else {
            try {
                continuation.resume(futureToObserve.getFutureResult())
            } catch (e: ExecutionException) {
                continuation.resumeWithException(e.unwrapCause())
            }
        }
    }
}
