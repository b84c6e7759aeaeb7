package unnamed

import java.util.concurrent.CancellationException

/**
 * Skips nested CancellationException wrappers to reach the first other cause.
 */
internal fun Throwable.unwrapCancellation(): Throwable {
  var inner: Throwable? = this
  while (inner is CancellationException) {
    // a cancellation that is its own cause cannot be unwrapped any further
    if (inner == inner.cause) {
      return this
    }
    inner = inner.cause
  }
  // A cancellation chain that ends without a cause returns the original throwable.
  return inner ?: this
}
