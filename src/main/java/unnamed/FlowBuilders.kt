package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.experimental.ExperimentalTypeInference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [block] in a new scope tied to the caller's continuation and returns its result.
 */
@OptIn(ExperimentalTypeInference::class)
public suspend fun <R> runScoped(@BuilderInference block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopedCoroutine(continuation.context, continuation)
        // The same coroutine is passed as both arguments.
        startScopedOrReturn(coroutine, coroutine, block)
    }

/**
 * Builds a flow whose collection runs [block] inside [runScoped].
 */
@OptIn(ExperimentalTypeInference::class)
public fun <R> buildFlow(@BuilderInference block: suspend CoroutineScope.(
    valueEmitter: FlowCollector<R>
) -> Unit): Flow2<R> = object : Flow2<R> {
    override suspend fun collect(valueEmitter: FlowCollector<R>) {
        // Each collect runs block again in its own new scope, so every collector gets a separate
        // run.
        runScoped {
            block.invoke(this, valueEmitter)
        }
    }
}
