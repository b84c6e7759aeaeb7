package unnamed

import androidx.work.ListenableWorker
import androidx.work.Logger
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

private val TAG: String = Logger.tagWithPrefix("WorkerWrapper")

/**
 * Suspends until this future completes. Cancelling the coroutine cancels the future and,
 * when the cause is a [CancelReasonException], stops [worker] with its reason.
 */
suspend fun <T> ListenableFuture<T>.awaitFuture(worker: ListenableWorker): T {
    try {
        // A future that is already done returns at once without suspending, so get() does not
        // block here.
        if (isDone) return getUninterruptibly(this)
    } catch (e: ExecutionException) {
        // Callers see the future's own failure, not the ExecutionException wrapper.
        throw extractCause(e)
    }

    return suspendCancellableCoroutine { cont ->
        addListener(ListenableFutureResumer(this, cont), ImmediateExecutor)
        cont.invokeOnCancellation {
            // The worker is stopped with the reason before the future is cancelled.
            if (it is CancelReasonException) {
                worker.stop(it.reason)
            }
            // Passing false cancels the future without interrupting a task already running.
            cancel(false)
        }
    }
}

/**
 * Waits for [future] while ignoring interrupts, restoring the interrupt flag afterwards.
 */
private fun <V> getUninterruptibly(future: Future<V>): V {
    var interrupted = false
    try {
        while (true) {
            try {
                return future.get()
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }
    } finally {
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }
}

private fun extractCause(ex: ExecutionException): Throwable {
    return ex.cause!!
}
