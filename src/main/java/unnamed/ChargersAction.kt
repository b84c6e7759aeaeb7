package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * What a tap on the chargers map asks its presenter (ChargersPresenter) to do; [id] is the place's.
 */
sealed class ChargersAction {
    abstract val id: String

    data class ShowDetails(override val id: String, val details: LatLngCoordinates) : ChargersAction()

    data class ShowCharger(override val id: String, val charger: ActionEvent?) : ChargersAction()

    data class SelectFilter(override val id: String, val filter: ActionEvent) : ChargersAction()

    data class Navigate(override val id: String, val destination: ActionEvent?) : ChargersAction()

    data class CreateChargingSessionSetupForm(override val id: String, val actionEvent: ActionEvent?) : ChargersAction()
}
