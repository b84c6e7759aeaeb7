/*
 * Resumes a continuation with the observed job's final outcome.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DeferredResumer<T>(
    private val continuation: CancellableContinuationImpl<T>,
) : JobNode() {
    override val isCancellable: Boolean get() = false

    override fun onCancelled(cause: Throwable?) {
        // Uses the job's state, not cause: a failure resumes with its cause, and anything else is
        // unboxed as the value.
        when(val state = job.state) {
            is CompletedFailure -> continuation.resumeWithException(state.cause)
            else -> @Suppress("UNCHECKED_CAST") continuation.resume(state.unboxState() as T)
        }
    }
}
