/*
 * Unchecked exception that wraps a cause, with or without its own message.
 */
package unnamed

class ChainedRuntimeException : RuntimeException {
    constructor(cause: Throwable) : super(cause)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
