/*
 * Immutable record of one multipass for a managed center, pairing its display fields and vehicle
 * plate with optional cost, charge date and badge details.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.datetime.LocalDateTime

data class Multipass(
    val id: String,
    val name: String,
    val badge: StatusBadge?,
    val type: ConsumableUsageType,
    val centerManagedId: String,
    val value: String,
    val plate: VehiclePlate,
    val cost: Price?,
    val paymentMethod: PaymentMethod,
    val chargedDate: LocalDateTime?,
    val displayEndDate: String?,
    val additionalInfo: Importance?,
)
