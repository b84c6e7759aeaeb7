package unnamed

/**
 * Describes the expected result based on subscription purchase flow
 */
sealed interface SubscriptionPurchaseResult {
    /**
     * Dates are nullable, so callers must handle a purchase without a known period.
     */
    data class Successful(
        val subscriptionId: String,
        val planName: String,
        val startDate: String?,
        val endDate: String?,
        val shouldShowPaymentSuccessDialog: Boolean
    ) : SubscriptionPurchaseResult
    /**
     * The purchase is not complete until the described verification happens.
     */
    data class VerificationRequired(val info: CodeVerificationInfo) : SubscriptionPurchaseResult
}
