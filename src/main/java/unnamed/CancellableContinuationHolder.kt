/*
 * Wraps a continuation so that cancellation caused by a ChildCancelledException counts as handled
 * without cancelling it, while any other cause goes to cancelInternal.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

private class CancellableContinuationHolder<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : CancellableContinuationBase<T>(context, uCont) {
    override fun onCancellationRequested(cause: Throwable): Boolean {
        return if (cause is ChildCancelledException) {
            true
        } else cancelInternal(cause)
    }
}
