/*
 * Holds the choices gathered while setting up a parking session: the promise and option tokens,
 * the option's description, location data, and the vehicle, payment method and remember-vehicle
 * flag.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.models.EOSCoordinate

/**
 * The vehicle, payment method and remember flag are vars, so they can be set after construction.
 * The location and coordinate fields default to null.
 */
data class ParkingSetupRequest(
    override val type: SessionKind,
    val promiseToken: String,
    val optionToken: String,
    val optionDescription: String,
    val geoCenter: GeoCenterViewModel,
    val geoPosition: GeoPositionViewModel? = null,
    val userCoordinates: EOSCoordinate? = null,
    val vehicleCoordinates: EOSCoordinate? = null,
    override var vehicle: VehicleViewModel? = null,
    var selectedPaymentMethod: PaymentMethod? = null,
    var rememberVehicleCheck: Boolean = false
) : VehicleAware {

    /**
     * Replaces the generated toString, listing all eleven properties under a fixed label.
     */
    override fun toString(): String {
        return "ParkingSetupBsmRequestModel(type=$type, promiseToken=$promiseToken, optionToken=$optionToken" +
            ", optionDescription=$optionDescription, geoCenter=$geoCenter, geoPosition=$geoPosition" +
            ", userCoordinates=$userCoordinates, vehicleCoordinates=$vehicleCoordinates, vehicle=$vehicle" +
            ", selectedPaymentMethod=$selectedPaymentMethod, rememberVehicleCheck=$rememberVehicleCheck)"
    }
}
