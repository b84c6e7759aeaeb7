package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * The purchase promise of a subscription pre-purchase: its id, its date and the first payment.
 */
data class SubscriptionPurchasePromise(
    val id: String,
    val date: LocalDateTime?,
    val details: SubscriptionFirstPayment
)
