/*
 * Holds the state of a parking session being set up: product and location data fixed at
 * construction, plus mutable choices for vehicle, fare, fare promise token, payment method and the
 * remember-vehicle flag. It implements VehicleAware through type and vehicle. Equality and hashing
 * cover all thirteen properties, so two instances match only when every value is equal, including
 * the mutable ones.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.models.EOSCoordinate

/**
 * The var properties feed equals and hashCode, so changing one while an instance is a HashSet
 * element or a HashMap key leaves it unfindable there.
 */
class ParkingSetupModel(
	override val type: SessionKind,
	val productToken: String,
	val productName: String,
	val geoCenter: GeoCenterViewModel,
	val geoPosition: GeoPositionViewModel? = null,

	val userCoordinates: EOSCoordinate? = null,
	val vehicleCoordinates: EOSCoordinate? = null,
	val vehicleAddress: String? = null,

	override var vehicle: VehicleViewModel? = null,

	var selectedFare: EOSFareValue? = null,
	var farePromiseToken: String? = null,

	var selectedPaymentMethod: PaymentMethod? = null,

	var rememberVehicleCheck: Boolean = false

) : VehicleAware {
  /**
   * Checks identity first, then the type, then each property with ==, which treats two nulls as
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ParkingSetupModel) return false

    if (type != other.type) return false
    if (productToken != other.productToken) return false
    if (productName != other.productName) return false
    if (geoCenter != other.geoCenter) return false
    if (geoPosition != other.geoPosition) return false
    if (userCoordinates != other.userCoordinates) return false
    if (vehicleCoordinates != other.vehicleCoordinates) return false
    if (vehicleAddress != other.vehicleAddress) return false
    if (vehicle != other.vehicle) return false
    if (selectedFare != other.selectedFare) return false
    if (farePromiseToken != other.farePromiseToken) return false
    if (selectedPaymentMethod != other.selectedPaymentMethod) return false
    if (rememberVehicleCheck != other.rememberVehicleCheck) return false

    return true
  }

  /**
   * Folds the same properties as equals, in the same order, with the 31 multiplier, so equal
   * instances hash equally; overflow wraps silently.
   */
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + productToken.hashCode()
    result = 31 * result + productName.hashCode()
    result = 31 * result + geoCenter.hashCode()
    // A null property adds 0, so here the running value just becomes 31 * result.
    result = 31 * result + (geoPosition?.hashCode() ?: 0)
    result = 31 * result + (userCoordinates?.hashCode() ?: 0)
    result = 31 * result + (vehicleCoordinates?.hashCode() ?: 0)
    result = 31 * result + (vehicleAddress?.hashCode() ?: 0)
    result = 31 * result + (vehicle?.hashCode() ?: 0)
    result = 31 * result + (selectedFare?.hashCode() ?: 0)
    result = 31 * result + (farePromiseToken?.hashCode() ?: 0)
    result = 31 * result + (selectedPaymentMethod?.hashCode() ?: 0)
    // On the JVM a Boolean hashes to 1231 for true and 1237 for false.
    result = 31 * result + rememberVehicleCheck.hashCode()
    return result
  }

  override fun toString(): String {
    return "ParkingSetupRequestModel(type=$type, productToken=$productToken, productName=$productName, geoCenter=$geoCenter, geoPosition=$geoPosition, userCoordinates=$userCoordinates, vehicleCoordinates=$vehicleCoordinates, vehicleAddress=$vehicleAddress, vehicle=$vehicle, selectedFare=$selectedFare, farePromiseToken=$farePromiseToken, selectedPaymentMethod=$selectedPaymentMethod, rememberVehicleCheck=$rememberVehicleCheck)"
  }
}
