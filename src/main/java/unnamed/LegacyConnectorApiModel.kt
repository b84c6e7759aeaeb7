/*
 * Serializable connector record: every field is required except costPerUnitDescription, which
 * defaults to null, and the serial name is fixed independently of this package.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.LegacyConnectorApiModel")
data class LegacyConnectorApiModel(
    val id: String,
    val chargingPointId: String,
    val type: String,
    val name: String,
    val description: String,
    val power: Int,
    val costPerUnitDescription: String? = null,
    val status: String,
    val usedAt: String,
)
