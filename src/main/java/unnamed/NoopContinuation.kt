/*
 * A continuation with an empty context that passes every resumption to ResumeHandler.ignore, and
 * that reports no caller frame and no stack trace element.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

object NoopContinuation : Continuation<Any?>, CoroutineStackFrame {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        ResumeHandler.ignore()
    }

    override val callerFrame: CoroutineStackFrame?
        get() = null

    override fun getStackTraceElement(): StackTraceElement? = null
}
