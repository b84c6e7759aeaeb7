/*
 * An IllegalStateException subtype with a nullable message, so IllegalStateException handlers also
 * catch it.
 */
package unnamed

class StateViolationException(
    message: String?
) : IllegalStateException(message)
