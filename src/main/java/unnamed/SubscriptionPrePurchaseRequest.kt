/*
 * Holds the fields of a subscription pre-purchase request; only discountId may be null.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

data class SubscriptionPrePurchaseRequest(
    val operationId: String,
    val paymentMethodId: String,
    val plate: VehiclePlate,
    val startDate: LocalDateTime,
    val discountId: String?,
)
