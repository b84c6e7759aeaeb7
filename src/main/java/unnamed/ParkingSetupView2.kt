package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue

/**
 * Most callbacks accept a null setup request, so implementations must handle it being absent.
 * confirmFareSelection instead requires a fare, owner record and promise token, while its vehicle
 * and position may be null.
 */
interface ParkingSetupView2 : BaseView2 {


    /**
     * Removes the current setup view.
     */
    fun dismissSetup()

    /**
     * Shows payment method picker.
     */
    fun showPaymentMethods(parkingSetupRequestModel: ParkingSetupRequest2?)

    /**
     * A payment method was selected.
     */
    fun applyPaymentMethod(selectedPaymentMethod: PaymentMethod?, setupModel: ParkingSetupRequest2?)

    /**
     * A vehicle was selected.
     */
    fun applyVehicle(selectedVehicle: VehicleViewModel?, setupModel: ParkingSetupRequest2?)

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
    fun showVehicleSelection(parkingSetupRequestModel: ParkingSetupRequest2?)

    /**
     * Shows location picker for parking session.
     */
    fun showLocationPicker(parkingSetupRequestModel: ParkingSetupRequest2?)

    /**
     * Updates current setup view to show an error state.
     */
    fun showSetupError(parkingSetupRequestModel: ParkingSetupRequest2?)
}
