package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import com.solvezo.empark.data.models.EOSPlateRegistration

/**
 * Builds a [EOSParkingSessionCreationRequest] based on the provided setup model.
 *
 * The vehicle coordinate array and the user coordinates are only filled in when the
 * remember-vehicle check is set.
 *
 * @param setupModel The full setup configuration.
 * @return The constructed request, or `null` if the fare, vehicle, position id,
 *         payment method id or fare promise token is missing.
 */
fun buildSessionRequest(setupModel: ParkingSetupModel): EOSParkingSessionCreationRequest? {
  val fare = setupModel.selectedFare ?: return null
  val vehicle = setupModel.vehicle ?: return null

  // Both halves of the time pair take the fare's charged duration.
  val validTimes = EOSTimePair(fare.chargedDurationMs, fare.chargedDurationMs)

  val plate = EOSPlateRegistration(VehicleMapper.toVehicleModel(vehicle))
  plate.vehicle = VehicleMapper.toVehicleModel(vehicle)
  // The vehicle and user positions are sent only when the remember-vehicle check is set. The raw
  // vehicleCoordinates argument further down is passed regardless of that check.
  val vehiclePosition =
    if (setupModel.rememberVehicleCheck) setupModel.vehicleCoordinates?.let { doubleArrayOf(it.longitude, it.latitude) } else null
  val userPosition =
    if (setupModel.rememberVehicleCheck) setupModel.userCoordinates else null

  // These checks run after the plate has been built, but any missing id still returns null before
  // a request is created.
  val positionId = setupModel.geoPosition?.id ?: return null
  val paymentMethod = setupModel.selectedPaymentMethod?.id ?: return null
  val scheme=setupModel.farePromiseToken ?: return null
  return EOSParkingSessionCreationRequest(
    "MANAGED",
    plate,
    positionId,
    validTimes,
    null,
    null,
      vehiclePosition,
    setupModel.vehicleCoordinates,
    scheme,
    paymentMethod,
    setupModel.geoCenter,
    setupModel.geoPosition,
      setupModel.vehicle?.let { VehicleMapper.toVehicleModel(it) },
    setupModel.selectedFare,
      userPosition
  ).apply {
    // The start date is taken when the request is built, not when it is sent.
    startDate = DateProvider.now()
  }
}
