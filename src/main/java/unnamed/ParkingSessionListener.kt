package unnamed

/**
 * The ParkingSetupFlowPresenter contract plus the two session requests of the confirmation step.
 */
interface ParkingSessionListener : ParkingSetupFlowPresenter {
    fun requestTransactionDetails(parkingSetupRequestModel: ParkingSetupModel)

    fun confirmParkingSession(parkingSetupRequestModel: ParkingSetupModel)
}
