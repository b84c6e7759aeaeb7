/*
 * Holds class names and a stack trace element captured when this object is created.
 * recoverException returns the exception it is given.
 */
package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object CoroutineTraceNames {
    private val creationStackTraceElement = CallerLocator().getCallerStackTrace()
    /**
     * If the class lookup throws, a fixed name is used instead.
     */
    private val baseContinuationName = try {
        BaseContinuationImpl::class.java.canonicalName
    } catch (e: Throwable) {
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    }

    private val recoveryClassName = try {
        CoroutineTraceNames::class.java.canonicalName
    } catch (e: Throwable) {
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    }
    fun <E : Throwable> recoverException(exception: E) = exception
}
