package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Creates a coroutine in this scope and returns it as a [Deferred].
 * A lazy [start] creates a lazily started coroutine.
 *
 * @param context context added to the scope's context.
 * @param start coroutine start option.
 * @param block the coroutine code.
 **/
public fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val newContext = newCoroutineContext(context)
    // A lazy start defers the block, while other options create an already active coroutine.
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, active = true)
    // The start option decides whether the block runs at once, is dispatched, or waits to be
    // started.
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Creates a coroutine in this scope and returns it as a [Job].
 * A lazy [start] creates a lazily started coroutine.
 *
 * @param context context added to the scope's context.
 * @param start coroutine start option.
 * @param block the coroutine code.
 **/
public fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy) LazyJobCoroutine(newContext, block) else ExceptionHandlingCoroutine(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend fun <T> withContextSuspend(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
    val oldContext = uCont.context
    val newContext = mergeContexts(oldContext, context)
    // Throws CancellationException right away if the merged context's job is already cancelled.
    newContext.ensureActive()

    // Fast path #1 -- new context is the same as the old one
    if (newContext === oldContext) {
        // The context is unchanged, so the block runs directly in the caller's context.
        val coroutine = CancellableContinuationBase<T>(newContext, uCont)
        return@sc coroutine.runAndResume(coroutine, block)
    }

    // Fast path #2 -- the new dispatcher is the same as the old one (something else changed)
    if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
        // The interceptor is the same, so the block runs undispatched on the current thread.
        val coroutine = UndispatchedCoroutine<T>(newContext, uCont)
        val coroutineContext = coroutine.context
        // Installs the new context's thread-context elements and restores them in finally, even
        // when the block throws.
        val oldThreadState = updateThreadContext(coroutineContext, null)
        try {
            return@sc coroutine.runAndResume(coroutine, block)
        } finally {
            restoreThreadContext(coroutineContext, oldThreadState)
        }
    }

    // Slowest path -- use new dispatcher
    val coroutine = DispatchedCoroutine<T>(newContext, uCont)
    // The interceptor differs, so the block starts cancellably under the new dispatcher instead of
    // on the caller's thread.
    block.startCoroutineCancellable(coroutine, coroutine)
    coroutine.joinResult()
}
