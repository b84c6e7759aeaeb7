/*
 * Declares the callbacks a presenter uses to drive a parking-session duration screen: payment
 * method choice, cost simulation, session display, vehicle updates and extension options.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

/**
 * The loading and base behaviour comes from LoadingView and BaseScreenView. This interface adds the
 * session screen callbacks.
 */
interface BsmSessionDurationView : BaseScreenView, LoadingView {
    fun showSelectedPaymentMethod(selectedPaymentMethod: PaymentMethod)
    fun showSimulation(simulation: BsmSessionInfoResponse)
    fun showPaymentMethods(availablePaymentMethodTypes: List<PaymentMethod.Type>)
    /**
     * Both arguments are nullable, so an implementation must handle a missing message and a
     * missing session.
     */
    fun showMessage(message: String?, data: EOSParkingSessionResponse?)
    fun showEmptyState()
    fun showSession(session: EOSParkingSessionResponse?)
    fun showViewModel(viewModel: SessionSimulationState)
    fun setEnabled(enabled: Boolean)
    fun hideProgress()
    fun showUpdatedVehicle(data: EOSParkingSessionResponse?, updatedVehicle: VehicleViewModel?)
    fun showExtendOptions(session: EOSParkingSessionResponse, maxDuration: String?)
    /**
     * The view receives dismissAction as a plain lambda, and this interface sets no rule on when
     * or whether it is invoked.
     */
    fun showExtendConfirmation(
        session: EOSParkingSessionResponse,
        maxDuration: String?,
        dismissAction: () -> Unit
    )
}
