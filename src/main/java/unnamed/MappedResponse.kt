package unnamed

/**
 * Outcome of submitting the VAT that starts a subscriptions migration: either the operation goes on
 * at once, or the customer's identity must first be verified by code.
 */
sealed class MappedResponse {

    /**
     * [value] is the operation id.
     */
    data class Successful(val value: String) : MappedResponse()

    data class Required(val value: CodeVerificationInfo) : MappedResponse()
}
