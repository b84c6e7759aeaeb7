/*
 * Builds a CancellationException with a message and attaches an optional cause through initCause.
 */
package unnamed

import java.util.concurrent.CancellationException

object CancellationExceptionFactory {

    @JvmStatic
    fun create(message: String?, cause: Throwable?): CancellationException {
        return CancellationException(message).also { it.initCause(cause) }
    }

}
