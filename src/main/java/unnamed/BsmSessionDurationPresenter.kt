/*
 * Declares the presenter callbacks of a parking session setup flow: a setup request, a created
 * session with its response, a confirmation with tokens and coordinates, and a payment method
 * choice.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.models.EOSCoordinate

/**
 * Presenter of the BSM session duration screen: handles its parking session setup events.
 */
interface BsmSessionDurationPresenter : BasePresenterContract {

    fun onParkingSetupRequested(parkingSetupRequestModel: ParkingSetupRequest?)

    fun onParkingSessionCreated(
        parkingSetupRequestModel: ParkingSetupRequest?,
        data: EOSParkingSessionResponse?
    )

    /**
     * Only the two tokens are non-null; vehicle, coordinates and payment method may all be null.
     */
    fun onSessionConfirmed(
        promiseToken: String,
        optionToken: String,
        vehicle: VehicleViewModel?,
        vehicleCoordinates: EOSCoordinate?,
        userCoordinates: EOSCoordinate?,
        selectedPaymentMethod: PaymentMethod?
    )

    fun onPaymentMethodSelected(
        selectedPaymentMethod: PaymentMethod?,
        parkingSetupRequestModel: ParkingSetupRequest?
    )

}
