/*
 * Cancellation exception tied to a job, compared and hashed by message, job and cause rather than
 * by identity, and built without capturing a stack trace. The cause passed in is attached through
 * initCause only when it is non-null.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.JvmField

public class JobCancellationException(
    message: String,
    cause: Throwable?,
    @Transient @JvmField public val job: Job
) : CancellationException(message), ChainedError<JobCancellationException> {

    init {
        if (cause !== null)
            initCause(cause)
    }

    override fun cause(): JobCancellationException? = null
    override fun equals(other: Any?): Boolean =
        other === this ||
            other is JobCancellationException &&
            other.message == message &&
            other.job == job &&
            other.cause == cause

    /**
     * Replaces stack capture with an empty trace, which avoids the cost of walking the stack each
     * time one is created.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    override fun hashCode(): Int {
        // The constructor takes a non-null message, so the !! holds. The same three fields as
        // equals are combined, so equal instances hash alike.
        var result = message!!.hashCode()
        result = 31 * result + job.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return super.toString() + "; job=" + job
    }
}
