/*
 * View contract for an on-street parking session detail screen. It covers session start, errors,
 * retry, the stop simulation, the session result and detail display, plus loading and base screen
 * behaviour.
 */
package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.presentation.shared.model.ParkingOnStreetSessionDetailViewModel

interface OnStreetSessionDetailView : BaseScreenView, LoadingView {

    fun startSession(sessionToken: String, isBsm: Boolean)

    fun showSessionError(errorMessage: String)

    fun onRetry()

    fun showSimulation(simulation: SessionStopSimulationModel)

    fun onSessionResult(success: Boolean)

    fun showSessionDetail(sessionDetailViewModel: ParkingOnStreetSessionDetailViewModel, config: DetailInfoComponent.Config)

    fun showParkingDetail(parkingDetailViewModel: SessionFaresData)
}
