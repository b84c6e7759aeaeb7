/*
 * Data model for one connector, serialized under a fixed type name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName replaces the class name in serialized output, so renaming or moving this class
 * leaves the wire format unchanged.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.ConnectorApiModel")
data class ConnectorApiModel(
    val id: String,
    val chargingPointId: String,
    val type: String,
    val name: String,
    val description: String,
    val power: Int,
    val costPerUnitDescription: String,
    val hasTariffDetail: Boolean,
    val status: String,
    val usedAt: String,
    val additionalInfo: SafeApiList<ConnectorAdditionalInfoApiModel>,
)
