/*
 * Immutable inputs for a prebook pre-purchase: session, center, start and end times, plate and
 * payment method.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

data class PrebookPrePurchaseRequest(
    val sessionId: String,
    val centerManagedId: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val plate: VehiclePlate,
    val paymentMethodId: String
)
