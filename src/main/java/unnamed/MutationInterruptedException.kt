package unnamed

import java.util.concurrent.CancellationException

/**
 * A CancellationException, so coroutines treat throwing it as cancellation, not failure.
 */
class MutationInterruptedException : CancellationException("Mutation interrupted") {
    override fun fillInStackTrace(): Throwable {
        // Keeps an empty stack trace instead of capturing one
        stackTrace = emptyArray()
        return this
    }
}
