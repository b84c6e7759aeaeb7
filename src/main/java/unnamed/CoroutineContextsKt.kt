/*
 * Combines the context from CallFactory.createPresenter for an optional parent job with an
 * exception handler that discards uncaught exceptions.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

fun createCoroutineContext(parent: Job? = null): CoroutineContext {
    return CallFactory.createPresenter(parent) +
            CoroutineExceptionHandler { _, _ ->
                // Uncaught exceptions are ignored.
            }
}
