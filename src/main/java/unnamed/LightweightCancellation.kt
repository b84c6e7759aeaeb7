/*
 * A single shared cancellation exception that takes its stack trace from EmptyStackTrace.get()
 * instead of capturing one.
 */
package unnamed

import java.util.concurrent.CancellationException

object LightweightCancellation : CancellationException() {

    override fun fillInStackTrace(): Throwable {
        stackTrace = EmptyStackTrace.get()
        return this
    }
}
