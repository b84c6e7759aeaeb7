package unnamed

/**
 * [Exception] carrying a message and an optional cause.
 */
open class WrappedException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
