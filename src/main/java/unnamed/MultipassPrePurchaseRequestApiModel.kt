/*
 * Serializable request body for pre-purchasing a multipass product, carrying the product id, the
 * managing center id, the cost as a Price, the plate and the payment method id.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.multipass.models.MultipassPrePurchaseRequestApiModel")
data class MultipassPrePurchaseRequestApiModel(
    val productId: String,
    val centerManagedId: String,
    val cost: Price,
    val plate: PlateApiModel,
    val paymentMethodId: String
)
