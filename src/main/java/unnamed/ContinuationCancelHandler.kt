/*
 * Cancels the wrapped work with a CancellationException carrying the cause's message; a null cause
 * is ignored.
 */
package unnamed

import java.util.concurrent.CancellationException

internal class ContinuationCancelHandler(
  private val continuation: CancellableWork
) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    cause ?: return
    continuation.cancel(CancellationException(cause.message))
  }
}
