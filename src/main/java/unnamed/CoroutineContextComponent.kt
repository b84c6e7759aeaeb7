package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatformTools

/**
 * Base for Koin components that run work on the "EXECUTOR_CONTEXT" coroutine context
 * and report the result on the "MAIN_CONTEXT" one.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
abstract class CoroutineContextComponent : KoinComponent {

    protected val mainContext: CoroutineContext by lazy(KoinPlatformTools.defaultLazyMode()) {
        // A scope component resolves from its own scope, anything else from the root scope. This
        // is resolved lazily on first use, so Koin must be started by then.
        val s = if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope
        s.get(CoroutineContext::class, named("MAIN_CONTEXT"), null)
    }

    protected val executorContext: CoroutineContext by lazy(KoinPlatformTools.defaultLazyMode()) {
        val s = if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope
        s.get(CoroutineContext::class, named("EXECUTOR_CONTEXT"), null)
    }

    // Runs the operation on the executor context, turning any thrown error into a generic
    // failure, then hands the result to the completion on the main context.
    protected fun <T : Any?> executeAsync(
        completion: (DataResult<T>) -> Unit,
        operation: suspend (CoroutineScope) -> DataResult<T>,
    ): CancellableTask {
        // Launched on the main context so completion runs there, while the operation itself runs
        // on the executor context.
        val job = CoroutineScope(mainContext).launch {
            val outcome = withContext(executorContext) {
                try {
                    operation(this)
                } catch (e: Throwable) {
                    // Any Throwable becomes a GENERIC failure wrapping it, so completion gets an
                    // DataResult instead of the throw.
                    DataResult.Failure(OperationError(ErrorType.GENERIC, details = ExceptionErrorDetails(e)))
                }
            }
            completion(outcome)
        }
        val canceller = JobCanceller(job)
        return object : CancellableTask { override fun cancel() = canceller.cancel() }
    }
}
