package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Reads the off-street geo centers; each one with a location is a park on the map. Work runs on
 * the executor thread and results arrive on the main thread.
 */
class GeoInteractorImpl(
    private val geoCentersFacade: GeoCenterRepository,
    private val geoPositionsFacade: PositionRepository,
    private val stringsManager: LocalizedResources,
    private val mainThread: Scheduler,
    private val executorThread: Scheduler
) : GeoInteractor {

    override val locations: Observable<Resource<List<ParkingLocation>>>
        get() = geoCentersFacade.getAllGeoCentersByType(ParkingCenterType.OFF_STREET)
            .map { result ->
                Resource(result.resultCode, result.data?.mapNotNull { it.toParkingLocation() }, result.error)
            }
            .subscribeOn(executorThread)
            .observeOn(mainThread)

    // The parks carry no charger or feature data to filter on.
    override val filters: List<ParkingFilter>
        get() = emptyList()

    override fun filterLocations(
        allLocations: List<ParkingLocation>,
        filters: List<ParkingFilter>
    ): Observable<Resource<List<ParkingLocation>>> =
        Observable.just(Resource(ResultCode.OK, allLocations))

    private fun GeoCenterViewModel.toParkingLocation(): ParkingLocation? =
        location?.let { ParkingLocation(id = managedId, title = name, description = null, coordinates = it) }
}
