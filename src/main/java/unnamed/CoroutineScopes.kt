/*
 * Builds scopes through a wrapper type, cancels them through their Job, and offers child-scope and
 * activity helpers. The default scope uses a supervisor job on the main dispatcher, so one failing
 * child does not cancel its siblings.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun createDefaultScope(): CoroutineScope = CoroutineScopeWrapper(SupervisorJob() + Dispatchers.Main)

fun createScope(context: CoroutineContext): CoroutineScope =
    CoroutineScopeWrapper(
        context = when {
            // Adding a Job keeps cancelScope usable; without one its check would throw.
            context[Job] == null -> context + Job()
            else -> context
        }
    )

/** See [cancelScope]. */
fun CoroutineScope.cancelWithMessage(message: String, cause: Throwable?) {
    cancelScope(CancellationExceptionFactory.create(message, cause))
}

fun CoroutineScope.cancelScope(cause: CancellationException? = null) {
    // Throws IllegalStateException for a scope whose context has no Job, such as one built with
    // plus from only a dispatcher.
    val job = checkNotNull(this.coroutineContext[Job]) {
        "Scope cannot be cancelled because it does not have a job: $this"
    }
    return job.cancel(cause)
}

/** Runs [block] in a child scope of the caller and returns its result. */
suspend fun <R> coroutineScope(
    block: suspend CoroutineScope.() -> R,
): R = suspendCoroutineUninterceptedOrReturn { uCont ->
    val coroutine = ScopeCoroutine(uCont.context, uCont)
    // Starts block at once on the caller's thread; if it finishes without suspending, its result
    // is returned directly.
    coroutine.startUndispatchedOrReturn(coroutine, block)
}

inline fun CoroutineScope.ensureActive() = coroutineContext.ensureActive()

/** A scope without a job counts as active. */
inline fun CoroutineScope.isActive(): Boolean = coroutineContext[Job]?.isActive ?: true

inline operator fun CoroutineScope.plus(context: CoroutineContext): CoroutineScope =
    CoroutineScopeWrapper(coroutineContext + context)
