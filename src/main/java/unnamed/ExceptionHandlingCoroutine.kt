/*
 * A Unit coroutine, built on its parent context, that sends exceptions from its failed job to
 * handleCoroutineException using its own context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
internal open class ExceptionHandlingCoroutine(parentContext: CoroutineContext, active: Boolean) :
  AbstractCoroutine<Unit>(parentContext, true, active) {
  /**
   * Returning true tells the job that the exception was handled.
   */
  override fun handleJobException(exception: Throwable): Boolean {
    handleCoroutineException(context, exception)
    return true
  }
}
