/*
 * Cancellation exception carrying a Job that is kept out of serialization; createCopy builds a
 * twin with the same message (empty if null) and job, and chains the original as its cause.
 */
package unnamed

import java.util.concurrent.CancellationException

class CoroutineCancelException(
    message: String,
    @JvmField @Transient val coroutine: Job?
) : CancellationException(message), ChainedError<CoroutineCancelException> {
    override fun createCopy(): CoroutineCancelException = CoroutineCancelException(
        message.orEmpty(),
        coroutine
    ).apply {
        initCause(this@CoroutineCancelException)
    }
}
