/*
 * Serializable charging-station record holding owner, location, payment methods and connector
 * groups. Only parkingType may be absent and defaults to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName fixes the serial name regardless of this class's package.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.LegacyChargingStationApiModel")
data class LegacyChargingStationApiModel(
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
    val connectorGroups: SafeApiList<LegacyConnectorGroup>
)
