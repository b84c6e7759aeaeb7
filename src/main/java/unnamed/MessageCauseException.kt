/*
 * Carries a required message and an optional cause as an IllegalArgumentException.
 */
package unnamed

internal class MessageCauseException(
    override val message: String,
    override val cause: Throwable? = null,
) : IllegalArgumentException(message, cause)
