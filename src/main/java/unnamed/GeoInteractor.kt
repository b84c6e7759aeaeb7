package unnamed

import io.reactivex.Observable

/**
 * The parks of the park locations map, and the filters that narrow them.
 */
interface GeoInteractor {
    val locations: Observable<Resource<List<ParkingLocation>>>

    val filters: List<ParkingFilter>

    fun filterLocations(
        allLocations: List<ParkingLocation>,
        filters: List<ParkingFilter>
    ): Observable<Resource<List<ParkingLocation>>>
}
