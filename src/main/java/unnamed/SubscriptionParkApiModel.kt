/*
 * Serializable park record of a subscription; @SerialName fixes the serial type name, so renaming
 * the class keeps it.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionParkApiModel")
data class SubscriptionParkApiModel(
    val id: String,
    val location: LocationApiModel,
    val name: String,
    val address: AddressApiModel,
    val zoneId: String
)
