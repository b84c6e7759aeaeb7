package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

fun <T> asSafeCollector(emitter: FlowCollector<T>, context: CoroutineContext): FlowCollector<T> {
    return ensureSafe(emitter, context)
}

// Channel and no-op emitters are returned as they are; any other emitter is wrapped with the given context
private fun <T> ensureSafe(
    emitter: FlowCollector<T>, emitContext: CoroutineContext
): FlowCollector<T> {
    return when (emitter) {
        is ChannelEmitter<*>, is NoOpFlowCollector<*> -> emitter as FlowCollector<T>
        else -> ContextPreservingEmitter(emitter, emitContext)
    }
}

// Starts block undispatched in newContext, with the thread context of newContext installed while it runs
public suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = ThreadContextUtils.threadContextElements(newContext),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { completion ->
    val oldValue = ThreadContextUtils.updateThreadContext(newContext, countOrElement)
    try {
        // block sees newContext. If it finishes without suspending, its result is returned
        // directly; otherwise completion resumes the caller later.
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(completion, newContext))
    } finally {
        // Runs on suspension as well as on completion or exception, so the thread context is
        // restored whenever this call returns.
        ThreadContextUtils.restoreThreadContext(newContext, oldValue)
    }
}
