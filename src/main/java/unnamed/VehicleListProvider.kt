package unnamed

import io.reactivex.Observable

/**
 * Provides access to vehicle list data.
 */
interface VehicleListProvider {
    /**
     * Stream of vehicle list data.
     */
    val vehicles: Observable<Resource<List<Vehicle>>>
}
