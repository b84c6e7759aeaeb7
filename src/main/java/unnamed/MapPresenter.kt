package unnamed

import android.location.Location

/**
 * Presenter of the occupancy map: the positions of a center with their occupancy, and the address
 * of a location.
 */
interface MapPresenter : BasePresenterContract {
    fun loadPlazas(centerId: String)

    fun loadAddress(location: Location)
}
