/*
 * Immutable holder for one prebooking's detail screen: its id, type, status and optional dates,
 * optional park and payment method, vehicle, plate-editability flag, total cost string and
 * low-tier extra info.
 */
package unnamed

import com.solvezo.empark.data.api.parking.telpark.models.PrebookStatus
import com.solvezo.empark.data.api.parking.telpark.models.PrebookType

data class PrebookDetailViewModel(
    val id: String,
    val type: PrebookType,
    val description: String,
    val status: PrebookStatus,
    val startDate: String?,
    val endDate: String?,
    val park: SimpleParkViewModel?,
    val vehicle: Vehicle,
    val isPlateUpdatable: Boolean,
    val paymentMethod: PaymentMethod?,
    val totalCost: String,
    val chargedDate: String?,
    val additionalInfo: AdditionalInfo.Low
)
