package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.Serializable

/**
 * A multipass purchase as the API returns it.
 */
@Serializable
class Purchase(
    val id: String,
    val name: String,
    val type: String,
    val centerManagedId: String,
    val value: String,
    val plate: PlateApiModel,
    val paymentMethod: PaymentMethodApiModel,
    val badge: BadgeApiModel? = null,
    val cost: Price? = null,
    val chargedDate: String? = null,
    val displayEndDate: String? = null,
)
