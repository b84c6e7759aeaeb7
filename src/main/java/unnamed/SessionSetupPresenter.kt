package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue

/**
 * Most callbacks accept a null setup request, so implementations must handle it being absent.
 * confirmFareSelection instead requires a fare, owner record and promise token, while its vehicle
 * and position may be null.
 */
interface SessionSetupPresenter : BasePresenterContract {


    /**
     * Resets the duration footer to its empty state.
     */
    fun resetDurationFooter()

    /**
     * Checks the center's terms requirements, then starts the session unless setup is restricted.
     */
    fun checkTermsAndStartSession(parkingSetupRequestModel: ParkingSetupModel?)

    /**
     * A payment method was selected.
     */
    fun applyPaymentMethod(selectedPaymentMethod: PaymentMethod?, setupModel: ParkingSetupModel?)

    /**
     * A vehicle was selected.
     */
    fun applyVehicle(selectedVehicle: VehicleViewModel?, setupModel: ParkingSetupModel?)

    /**
     * User selected a specific fare.
     */
    fun confirmFareSelection(
        selectedFare: EOSFareValue,
        vehicle: VehicleViewModel?,
        geoPosition: GeoPositionViewModel?,
        geoCenter: GeoCenterViewModel,
        promiseToken: String
    )

    /**
     * Starts the parking session for the setup.
     */
    fun startParkingSession(parkingSetupRequestModel: ParkingSetupModel?)

    /**
     * Loads the setup: the center's payment methods, the preselected vehicle and, when payment
     * method, vehicle and fare are all set, the fares.
     */
    fun loadSetup(parkingSetupRequestModel: ParkingSetupModel?)

    /**
     * Loads the fares for the setup's vehicle and position.
     */
    fun loadFares(parkingSetupRequestModel: ParkingSetupModel?)
}
