package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName keeps the serial name stable if this class is renamed.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.SubscriptionParkApiModel")
data class SubscriptionParkApiModel(
    val id: String,
    val location: Coordinates,
    val name: String,
    val address: Address2,
    val zoneId: String
)
