/*
 * Cancellation that signals a detached Modifier.Node; it reuses a shared empty stack trace instead
 * of capturing one.
 */
package unnamed

import java.util.concurrent.CancellationException

class DetachedNodeException : CancellationException("The Modifier.Node was detached") {

    override fun fillInStackTrace(): Throwable {
        this.stackTrace = StackTraces.emptyStackTrace
        return this
    }
}
