/*
 * Result of executing a subscription purchase: finished with its subscription, or verification
 * required, with an email hint.
 */
package unnamed

sealed interface SubscriptionExecutePurchaseResult {
    data class Successful(val operationId: String, val subscription: SubscriptionDetail) : SubscriptionExecutePurchaseResult
    data class VerificationRequired(val operationId: String, val emailHint: String) : SubscriptionExecutePurchaseResult
}
