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
     * Removes the current setup view.
     */
    fun dismissSetup()

    /**
     * Shows payment method picker.
     */
    fun showPaymentMethods(parkingSetupRequestModel: ParkingSetupModel?)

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
     * Shows vehicle selection element
     */
    fun showVehicleSelection(parkingSetupRequestModel: ParkingSetupModel?)

    /**
     * Shows location picker for parking session.
     */
    fun showLocationPicker(parkingSetupRequestModel: ParkingSetupModel?)

    /**
     * Updates current setup view to show an error state.
     */
    fun showSetupError(parkingSetupRequestModel: ParkingSetupModel?)
}
