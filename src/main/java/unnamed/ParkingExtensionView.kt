/*
 * Defines what a parking extension screen must show: the extended session, a purchase summary,
 * messages at error, warning and confirmation levels, and an extension confirmation with end date
 * and cost. It also sets the extend button's state and a dismiss action, and it inherits loading
 * behaviour.
 */
package unnamed

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

interface ParkingExtensionView: BaseScreenView, LoadingView {
    fun showExtendedSession(extendedSession: EOSParkingSessionResponse)
    /**
     * The summary is nullable, so an implementation must handle a missing one.
     */
    fun setViewModel(viewModel: PurchaseSummary?)
    fun showErrorMessage(message: String)
    fun showWarningMessage(message: String)
    fun showConfirmationMessage(confirmationMessage: String)
    fun showMessageHidingFields(message: String, shouldHideOtherFields: Boolean)
    fun setExtendEnabled(enabled: Boolean)
    fun setDismissAction(dismissAction: () -> Unit)
    fun showExtensionConfirmation(endDate: String, cost: String)
    fun hideProgress()
}
