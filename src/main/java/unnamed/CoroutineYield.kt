package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Yields the thread of the current coroutine dispatcher to other coroutines to run.
 * Checks first that the coroutine is still active; does nothing further if the current
 * continuation is not dispatched.
 */
public suspend fun yieldNow(): Unit = suspendCoroutineUninterceptedOrReturn sc@ { uCont ->
    val context = uCont.context
    // Cancellation is thrown before any dispatch is attempted.
    context.ensureActive()
    // Without this continuation type there is nothing to dispatch to, so the function returns at
    // once without suspending.
    val cont = uCont.intercepted() as? ContinuationMarker ?: return@sc Unit
    if (cont.dispatcher.isDispatchNeeded(context)) {
        cont.dispatch(context, Unit)
        return@sc COROUTINE_SUSPENDED
    }
    // The marker in the context lets the dispatch report that the dispatcher was unconfined.
    val undispatchedContext = UndispatchedMarker()
    val yieldContext = context + undispatchedContext
    cont.dispatch(yieldContext, Unit)
    // Special case when the dispatcher turned out to be unconfined
    if (undispatchedContext.dispatcherWasUnconfined) {
        // With an unconfined dispatcher, yieldUndispatched decides whether to suspend or to resume
        // at once.
        if (cont.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
    } else {
        COROUTINE_SUSPENDED
    }
}
