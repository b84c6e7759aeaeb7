package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property manualActivation Whether this location requires manual ev charging activation by the user.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.ChargingStationApiModel")
data class ChargingStationApiModel(
        val id: String,
        val owner: Owner,
        val manualActivation: Boolean,
        val availabilityStatus: String,
        val name: String,
        val address: String,
        val country: String,
        val timeZone: String,
        val parkingType: String? = null,
        val coordinates: LocationApiModel,
        val allowedPaymentMethodTypes: SafeApiList<String>,
        val connectorGroups: SafeApiList<SectionSource>
)
