/*
 * Serializable request body that carries the new plate for a subscription plate update.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionUpdatePlateRequestApiModel")
data class SubscriptionUpdatePlateRequestApiModel(
    val plate: PlateApiModel
)
