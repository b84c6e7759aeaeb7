/*
 * Lists the two subscription problems: a cancelled subscription and a missing payment.
 */
package unnamed

enum class SubscriptionIssue {
    SUBSCRIPTION_CANCELLED,
    MISSING_PAYMENT
}
