package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A prebook as the API returns it; toDetail reads it into a Prebook.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookApiModel")
internal data class PrebookApiModel(
    val id: String,
    val type: String,
    val centerManagedId: String,
    val description: String,
    val startDate: String,
    val endDate: String,
    val status: String,
    val plate: PlateApiModel,
    val plateUpdatable: Boolean,
    val totalCost: Price,
    val infoMessages: SafeApiList<String>,
    val chargedDate: String,
    val paymentMethod: PaymentMethodApiModel? = null
)
