package unnamed

/**
 * Implements transformation of the [OperationError] into a domain / user friendly error messages.
 */
interface ErrorDescriber {
    /**
     * A null error is accepted, and a string must still be returned.
     */
    fun describeError(error: OperationError?): String
}
