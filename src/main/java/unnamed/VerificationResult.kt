/*
 * Outcome of an operation: verification still needed, with an email hint, or done.
 */
package unnamed

sealed interface VerificationResult {
    data class VerificationRequired(
        val operationId: String,
        val emailHint: String
    ) : VerificationResult
    data class VerificationSuccessful(val operationId: String) : VerificationResult
}
