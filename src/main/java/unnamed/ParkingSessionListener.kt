package unnamed

/**
 * The ParkingSetupView contract plus the two session requests of the confirmation step.
 */
interface ParkingSessionListener : ParkingSetupView {
    fun requestTransactionDetails(parkingSetupRequestModel: ParkingSetupModel)

    fun confirmParkingSession(parkingSetupRequestModel: ParkingSetupModel)
}
