/*
 * Holds a serializable snapshot of one charging station, from owner and availability to location,
 * time zone, accepted payment types and connector groups.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name, not the package, names this type when serialized, so moving the class
 * leaves encoded data compatible.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.domain.electricVehicle.converters.ChargingStationContextModel")
public data class ChargingStationContextModel(
    public val id: String,
    public val ownerType: OwnerType,
    public val ownerLogoUrl: String?,
    public val manualActivation: Boolean,
    public val availabilityStatus: ChargingStationAvailabilityStatus,
    public val name: String,
    public val address: String,
    public val country: String,
    public val timeZone: String,
    public val parkingType: ChargingStationParkingType?,
    public val coordinates: Pair<Double, Double>,
    public val allowedPaymentMethodTypes: List<PaymentMethodType>,
    public val connectorGroups: List<ConnectorGroupContextModel>
)
