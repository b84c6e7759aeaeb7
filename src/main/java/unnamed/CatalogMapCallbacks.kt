package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * What the catalog map asks of the screen that hosts it.
 */
interface CatalogMapCallbacks {
    fun showLegend()
    fun navigateToParkingLocation(name: String, coordinates: LatLngCoordinates)
    fun openChargingStationDetails(chargingStationId: String, chargingStationContext: String)
    fun openCenter(centerManagedId: String)
    fun setSearchDelegate(searchDelegate: SearchDelegate?)
    fun openManagedCenter(centerManagedId: String)
}
