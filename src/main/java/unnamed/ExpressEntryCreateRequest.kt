package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * Data sent to create an express entry.
 */
data class ExpressEntryCreateRequest(
    val plate: VehiclePlate,
    val paymentMethodId: String,
    val endDate: LocalDateTime?,
)
