/*
 * Extension helpers for cancellable continuations. They register a disposable handle to run on
 * cancellation, and obtain a continuation implementation in reusable or plain cancellable mode.
 * Cancellation handlers are accepted only by CancellableContinuationImpl.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Wraps the handle in DisposeOnCancel and registers it through invokeOnCancellation below, so the
 * same implementation restriction applies.
 */
public fun CancellableContinuation<*>.invokeOnCancellationHandler(handle: DisposableHandle) =
    invokeOnCancellation(DisposeOnCancel(handle))

// Reuses a claimable continuation when the delegate offers one, otherwise creates a new one
@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> Continuation<T>.getOrCreateCancellableContinuation(): CancellableContinuationImpl<T> =
    if (this is ContinuationMarker) claimReusableCancellableContinuation()?.takeIf { it.tryClaim() }
        ?: CancellableContinuationImpl(this, MODE_CANCELLABLE_REUSABLE)
    else CancellableContinuationImpl(this, MODE_CANCELLABLE)

public fun <T> CancellableContinuation<T>.invokeOnCancellation(handler: CompletionHandler) {
    // Any other implementation throws UnsupportedOperationException instead of silently dropping
    // the handler.
    when (this) {
        is CancellableContinuationImpl<*> -> invokeOnCancellationInternal(handler)
        else -> throw UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported")
    }
}
