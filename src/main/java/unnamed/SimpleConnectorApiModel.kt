package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any key is missing.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.SimpleConnectorApiModel")
data class SimpleConnectorApiModel(
    val id: String,
    val chargingPointId: String,
    val type: String,
    val name: String,
    val description: String,
    val power: Int,
    val costPerUnitDescription: String,
    val hasTariffDetail: Boolean,
    val additionalInfo: SafeApiList<ConnectorAdditionalInfoApiModel>,
)
