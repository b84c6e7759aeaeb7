package unnamed

import java.io.IOException

/**
 * [IOException] carrying a message and an optional cause.
 */
class WrappedIoException(
    message: String,
    cause: Throwable? = null,
) : IOException(message, cause)
