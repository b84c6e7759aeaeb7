/*
 * Describes a subscription purchase promise and reports whether it has expired.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

data class SubscriptionPurchasePromiseViewModel(
    val promiseId: String,
    val validUntil: LocalDateTime?,
    val firstPayment: SubscriptionFirstPayment,
    val sourceRequest: SubscriptionPrePurchaseRequestViewModel
) {

    /**
     * Expired once now reaches validUntil. A missing validUntil also counts as expired.
     */
    val isExpired: Boolean
        get() = validUntil?.let { it <= DurationCalculator.now() } ?: true
}
