package unnamed

import java.util.concurrent.CancellationException

/**
 * Signals that a child of a scoped flow was cancelled. It carries no stack trace.
 */
internal class ChildCancelledException : CancellationException("Child of the scoped flow was cancelled") {
    /**
     * No stack is captured, which makes each throw cheap. The trace is always empty.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
