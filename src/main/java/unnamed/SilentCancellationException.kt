package unnamed

import java.util.concurrent.CancellationException

/**
 * Cancellation exception that does not capture a stack trace.
 */
internal abstract class SilentCancellationException(message: String?) : CancellationException(message) {
    /**
     * Leaving the stack trace empty skips capturing frames, and logged instances show no trace.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = arrayOf<StackTraceElement>()
        return this
    }
}
