/*
 * Records the result a cancellable continuation completed with and the optional handlers to run if
 * it is later cancelled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal data class CompletedContinuation<R>(
    @JvmField val result: R,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable, result: R, context: CoroutineContext) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    fun hasCancelCause() = cancelCause != null

    /**
     * Invokes the [cancelHandler] and [onCancellation] handlers with the given [cause].
     */
    fun invokeHandlers(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        // Null handlers are skipped; the cancel handler runs first, then onCancellation with the
        // stored result.
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause, result) }
    }
}
