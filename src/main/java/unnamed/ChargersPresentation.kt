package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * The chargers map presenter (ChargersPresenter): nearby chargers, filters and the selected location.
 */
interface ChargersPresentation : BasePresenterContract {
    fun handleAction(action: ChargersAction)

    fun showChargerCounts(data: List<CatalogLocationViewModel>)

    fun onCameraMoved()

    fun cancelLocationRequest()

    fun emitRefresh()

    fun loadFilters()

    fun onLocationSelected(
        locationId: String,
        name: String,
        coordinates: LatLngCoordinates
    )
}
