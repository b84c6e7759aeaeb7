/*
 * Error details that wrap a single message. Equality, hash code and the string form all depend on
 * that message alone, so two instances with the same text are equal.
 */
package unnamed

class MessageErrorDetails(
    private val message: String
) : ErrorDetails {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageErrorDetails) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "MessageErrorDetails(message=$message)"
    }
}
