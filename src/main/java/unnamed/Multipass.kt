package unnamed

import com.solvezo.empark.data.api.common.models.Price

/**
 * Only badge, cost, chargedDate, displayEndDate and additionalInfo may be null.
 */
data class Multipass(
    val id: String,
    val name: String,
    val badge: Badge3?,
    val type: ConsumableUsageType,
    val centerManagedId: String,
    val value: String,
    val plate: Plate2,
    val cost: Price?,
    val paymentMethod: PaymentMethod,
    val chargedDate: DateTimeValue?,
    val displayEndDate: String?,
    val additionalInfo: Importance?,
)
