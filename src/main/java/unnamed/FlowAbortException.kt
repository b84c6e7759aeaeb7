package unnamed

import java.util.concurrent.CancellationException

/**
 * Thrown to abort a flow early once no more elements are needed.
 */
internal class FlowAbortException(
    /**
     * Identity of the owner that raised this abort.
     */
    @JvmField @Transient val owner: Any
) : CancellationException("Flow was aborted, no more elements needed") {
    /**
     * Leaves the stack trace empty instead of filling it in.
     */
    override fun fillInStackTrace(): Throwable {
        // Skipping stack capture keeps this cheap, because it is thrown routinely to stop
        // collection, not to report errors.
        stackTrace = emptyArray()
        return this
    }
}
