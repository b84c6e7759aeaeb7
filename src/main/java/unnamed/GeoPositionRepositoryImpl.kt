/*
 * Exposes catalog position lookups as RxJava Observables, running each CatalogApi call inside
 * rxSingle and turning its DataResult into a Resource. Single, list and center-keyed map results
 * each go through a private mapper. The mapper first asks GeoCenterRepository for the centers the
 * positions belong to, then builds view models from the positions plus that center data. The
 * emitted result code comes from the position result rather than from the center lookup.
 */
package unnamed

import com.solvezo.empark.data.api.common.errors.EOSApiError
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle

class GeoPositionRepositoryImpl(
    sdkGeoPositionsFacade: CatalogApi,
    private val geoCentersFacade: GeoCenterRepository
) : PositionRepository {

    private val geoPositionsFacade: CatalogApi = sdkGeoPositionsFacade

    /**
     * Refresh carries no payload, so the identity mapper turns a success into an OK resource
     * holding Unit.
     */
    override fun refreshPositions(): Observable<Resource<Unit>> =
        rxSingle { geoPositionsFacade.refreshPositions() }.toObservable()
            .map { it.toResource { data -> data } }

    override fun getPositionsByIds(positionIds: List<String>): Observable<Resource<List<GeoPositionViewModel>>> =
        rxSingle { geoPositionsFacade.getPositionsByIds(positionIds) }.toObservable()
            .mapPositionsList()

    /**
     * The facade takes the center type before the ids, the reverse of this method's parameter
     * order.
     */
    override fun getPositionsByCenters(
        centerManagedIds: List<String>,
        centerType: ParkingCenterType
    ): Observable<Resource<List<GeoPositionViewModel>>> =
        rxSingle { geoPositionsFacade.getPositionsByCenters(centerType, centerManagedIds) }.toObservable()
            .mapPositionsMap()

    /**
     * Works in two steps: center ids are resolved to their managed ids, which then go to
     * getPositionsForCenters. An empty resolution still reaches the facade, with an empty list.
     */
    @Deprecated("Deprecated")
    override fun getPositionsByCenterIds(centerIds: List<String>): Observable<Resource<List<GeoPositionViewModel>>> =
        resolveCenterManagedIds(centerIds)
            .flatMap(::getPositionsForCenters)

    override fun getPosition(positionId: String): Observable<Resource<GeoPositionViewModel>> =
        rxSingle { geoPositionsFacade.getPosition(positionId) }.toObservable()
            .mapPosition()

    override fun getPositionsForCenters(centerManagedIds: List<String>): Observable<Resource<List<GeoPositionViewModel>>> =
        rxSingle { geoPositionsFacade.getPositionsForCenters(centerManagedIds) }.toObservable()
            .mapPositionsMap()

    /**
     * The facade returns a plain list, so centers are found through each position's own
     * centerManagedId.
     */
    override fun getPositionsByCenterManagedId(centerManagedId: String): Observable<Resource<List<GeoPositionViewModel>>> =
        rxSingle { geoPositionsFacade.getPositionsByCenterManagedId(centerManagedId) }.toObservable()
            .mapPositionsList()

    /**
     * A center is fetched only for a successful result that has a centerManagedId. Otherwise an
     * ERROR resource is emitted so the chain still reaches the map step, where the outcome is
     * taken from geoPositionResult. A success without centerManagedId therefore still ends as OK.
     */
    private fun Observable<DataResult<GeoPosition>>.mapPosition(): Observable<Resource<GeoPositionViewModel>> {
        // Assigned inside flatMap and read in the later map. The map only runs once the inner
        // Observable emits, which is after the assignment.
        lateinit var geoPositionResult: DataResult<GeoPosition>
        return flatMap {
            geoPositionResult = it
            val centerManagedId = geoPositionResult.data?.centerManagedId
            if (geoPositionResult.isSuccess && centerManagedId != null) {
                geoCentersFacade.getCenterByManagedId(centerManagedId)
            } else {
                Observable.just(Resource(ResultCode.ERROR))
            }
        }
            .map { center ->
                val centerPayload = center.data?.toGeoCenterDataViewModel()
                geoPositionResult.toResource { position ->
                    GeoPositionViewModelMapper.toViewModel(position, centerPayload)
                }
            }
    }

    private fun Observable<DataResult<List<GeoPosition>>>.mapPositionsList(): Observable<Resource<List<GeoPositionViewModel>>> {
        lateinit var geoPositionResult: DataResult<List<GeoPosition>>
        return flatMap {
            geoPositionResult = it
            // When data is null or holds no positions, the id list is empty. Ids are not
            // deduplicated: positions at centers A, A, B send [A, A, B].
            val centerManagedIds = geoPositionResult.data?.map { position -> position.centerManagedId }.orEmpty()
            // Even when the lookup is skipped, the map step builds the result from
            // geoPositionResult, so an empty successful list still comes out OK.
            if (centerManagedIds.isNotEmpty()) {
                geoCentersFacade.getCentersByManagedIds(centerManagedIds)
            } else {
                Observable.just(Resource(ResultCode.ERROR))
            }
        }
            .map { centers ->
                geoPositionResult.toResource { positions ->
                    GeoPositionViewModelMapper.toViewModels(positions, centers.data)
                }
            }
    }

    private fun Observable<DataResult<Map<String, List<GeoPosition>>>>.mapPositionsMap(): Observable<Resource<List<GeoPositionViewModel>>> {
        lateinit var geoPositionResult: DataResult<Map<String, List<GeoPosition>>>
        return flatMap {
            geoPositionResult = it
            // The map is keyed by center managed id, so its keys are the ids to look up. For {A:
            // [p1, p2], B: [p3]}, the lookup gets [A, B] and the mapper gets [p1, p2, p3] from the
            // flattened values.
            val centerManagedIds = geoPositionResult.data?.keys?.toList().orEmpty()
            if (centerManagedIds.isNotEmpty()) {
                geoCentersFacade.getCentersByManagedIds(centerManagedIds)
            } else {
                Observable.just(Resource(ResultCode.ERROR))
            }
        }
            .map { centers ->
                geoPositionResult.toResource { positionsMap ->
                    GeoPositionViewModelMapper.toViewModels(positionsMap.values.flatten(), centers.data)
                }
            }
    }

    /**
     * If the center response has no data, an empty list is emitted (an Rx stream carries no null).
     */
    private fun resolveCenterManagedIds(centerIds: List<String>): Observable<List<String>> =
        geoCentersFacade.getCentersByIds(centerIds).flatMap { centers ->
            Observable.just(centers.data?.map { center -> center.managedId }.orEmpty())
        }

    /** A success becomes an OK resource with the mapped data; a failure an ERROR resource with none. */
    private fun <T, R> DataResult<T>.toResource(mapper: (T) -> R?): Resource<R> = when (this) {
        is DataResult.Success -> Resource(ResultCode.OK, mapper(dataValue))
        is DataResult.Failure -> Resource(ResultCode.ERROR, error = error?.let { EOSApiError(it.type.id(), it.userMessage) })
    }
}
