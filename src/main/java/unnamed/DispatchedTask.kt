package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmField

/**
 * Resumes the continuation from c() with the state from g(). The outcome is a value, an exception,
 * or the job's cancellation cause.
 */
public abstract class DispatchedTask<in T>(
        @JvmField public var resumeMode: Int
) : vi2() {
    public abstract fun c(): Continuation<T>

    /**
     * Called when this task was cancelled while it was being dispatched.
     */
    public open fun b(takenState: Any?, cause: Throwable) { }

    public abstract fun g(): Any?

    public open fun d(state: Any?): Throwable? = (state as? QD)?.a

    /**
     * This is an unchecked cast, so a state of the wrong type fails where it is used, not here.
     */
    public open fun <T> e(state: Any?): T = state as T

    public final override fun run() {

        try {
            val delegate = c() as DispatchedContinuation<T>
            val continuation = delegate.h
            val countOrElement = delegate.j
            val context = continuation.context
            // The context is installed before g() runs and restored in finally, so the resume
            // happens inside it.
            val oldValue = Zl2.i(context, countOrElement)
            val undispatchedCompletion = if (oldValue !== Zl2.a) UL.m(continuation, context, oldValue) else null
            try {
                val state = g()
                val exception = d(state)
                // the job is only consulted for a non-exceptional state in a cancellable mode
                val job = if (exception == null && XX.b(resumeMode)) continuation.context[TL0.j0] else null
                // A cancelled job takes priority over a value read from g().
                if (job != null && !job.isActive) {
                    //job became cancelled while we were calling g(), so resume with its cancellation cause
                    val cause = job.G()
                    b(state, cause)
                    continuation.resumeWithException(cause)
                } else if (exception != null) {
                    continuation.resumeWithException(exception)
                } else {
                    continuation.resume(e<T>(state))
                }
            } finally {
                // Restoring is skipped only when a completion exists and its k1() returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.k1()) {
                    Zl2.f(context, oldValue)
                }
            }
        }  catch (e: Throwable) {
            // Any throwable, including one from resume, is reported through the context instead of
            // being rethrown.
            handleFatalException(e)
        }
    }

    /**
     * Because [run] method is especially tricky when it comes to exception handling,
     * we have a centralized method to handle any exception that may be thrown during its execution.
     *
     * The exception is wrapped into [hM] and reported with the context of [c].
     */
    public fun handleFatalException(
            exception: Throwable
    ) {
        val reason = hM("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
                exception)
        bM.a(c().context, reason)
    }
}
