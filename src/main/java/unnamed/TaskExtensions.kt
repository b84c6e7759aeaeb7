package unnamed

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes no token source, so cancelling the caller does not cancel the task.
 */
suspend fun <T> Task<T>.awaitTask() = awaitTaskInternal(this)

/**
 * The internal implementation to await a result from a [Task]. If there's a [cancellationTokenSource], it will attempt
 * to cancel the operation of `onCancellation()` is called.
 *
 * This method will throw an exception if either the wrapping `Task` fails or is cancelled. It will return the
 * result of the task on success.
 *
 * eg:
 *
 * ```
 * val tokenSource = CancellationTokenSource()
 * return awaitTaskInternal(task, tokenSource)
 * ```
 */
private suspend fun <T> awaitTaskInternal(
        task: Task<T>,
        cancellationTokenSource: CancellationTokenSource? = null
): T {
    // Fast path: a task that has already finished is unwrapped without suspending.
    if (task.isComplete) {
        val e = task.exception
        @Suppress("KotlinConstantConditions")
        return if (e == null) {
            // A cancelled task carries no exception, so cancellation is checked only after the
            // exception is known to be null.
            if (task.isCanceled) {
                // Thrown as CancellationException so coroutine callers see cancellation, not
                // failure.
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.result
            }
        } else {
            throw e
        }
    }

    // DirectExecutor runs the listener on the completing thread; a cancelled task cancels the
    // continuation rather than resuming it.
    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(
                DirectExecutor.INSTANCE,
                OnCompleteListener { task ->
                    val e = task.exception
                    if (e == null) {
                        if (task.isCanceled) {
                            cont.cancel()
                        } else {
                            cont.resume(task.result)
                        }
                    } else {
                        cont.resumeWithException(e)
                    }
                }
        )

        // Cancelling the coroutine cancels the underlying operation only when a token source was
        // supplied.
        cancellationTokenSource?.let {
            cont.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
        }
    }
}
