/*
 * Carries the connector, charging point, plate and payment method for a session start.
 */
package unnamed

data class ChargingSessionStartRequest(
    val connectorId: String,
    val chargingPointId: String,
    val plate: VehiclePlate,
    val paymentMethodId: String
)
