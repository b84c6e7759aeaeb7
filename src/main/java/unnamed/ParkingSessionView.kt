/*
 * Declares what a parking-session screen can be told to show: duration choices, payment method
 * types and the chosen method, the selected vehicle, a footer, fares and a fare value, a setup or
 * an active session, messages, errors and URLs to open. It extends the base screen and loading
 * contracts, and a dismiss callback is handed to it through setDismissAction.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent

interface ParkingSessionView : BaseScreenView, LoadingView {

    /** The setup may not go on from here (the restricted branch of the presenter). */
    fun hideContent()

    fun setDurations(durations: List<String>)

    /**
     * A null list is accepted here, while setDurations takes a non-null one.
     */
    fun setPaymentMethodTypes(paymentMethodTypes: List<PaymentMethod.Type>?)
    fun showPaymentMethodDetails(paymentMethod: PaymentMethodViewModel)

    fun setSelectedPaymentMethod(paymentMethod: PaymentMethod)

    fun setSelectedVehicle(safeSelectedVehicle: VehicleViewModel)
    fun showVehicleDetails(safeSelectedVehicle: VehicleViewModel)

    fun setFooterVisible(isVisible: Boolean)
    fun setFooter(config: ListFooterStandardComponent.SetupConfig)

    fun showParkingSetup(
        parkingSession: EOSParkingSessionResponse,
        parkingSetupRequestModel: ParkingSetupModel
    )

    fun showActiveSession(session: EOSParkingSessionResponse)
    fun showVehicleViewModel(viewModel: PurchaseSummary?)

    fun showFares(fares: EOSFaresDataResponse)
    fun showFareValue(fare: EOSFareValue?)

    /**
     * This redeclares the LoadingView member without a body, so every implementer must still
     * provide it.
     */
    override fun showLoading()

    fun showMessage(message: String)
    fun showErrorMessage(message: String)

    fun openUrl(url: String)

    fun setDismissAction(
        dismissAction: () -> Unit
    )
}
