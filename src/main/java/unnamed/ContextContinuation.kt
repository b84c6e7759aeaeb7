package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * A [Continuation] that resumes [delegate] while reporting the given [context]
 * as its own and exposing the delegate as its caller frame.
 */
internal class ContextContinuation<T>(
    private val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {
    /**
     * Returns the previous stack frame if the delegate is itself a [CoroutineStackFrame].
     */
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    /**
     * This frame has no stack trace element of its own; traces go on through callerFrame.
     */
    override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Delegates resumption to the underlying continuation.
     */
    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }
}
