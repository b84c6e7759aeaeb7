/*
 * Serializable data for a request to start charging: the connector and charging point, the vehicle
 * plate, and the payment method to use.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.ChargingSessionStartRequestApiModel")
data class ChargingSessionStartRequestApiModel(
    val connectorId: String,
    val chargingPointId: String,
    val plate: PlateApiModel,
    val paymentMethodId: String
)
