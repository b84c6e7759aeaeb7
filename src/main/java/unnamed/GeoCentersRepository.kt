/*
 * Adapts a suspending SDK facade for geographic centers into RxJava Observables of Resource
 * values. Each query method runs one facade call inside rxSingle, turns it into an Observable and
 * maps the returned DataResult through the private toResource helpers, converting center data into
 * view models. One lookup instead scans the requirements provider's items synchronously. No state
 * is shared between calls, and a facade call starts only when its Observable is subscribed.
 */
package unnamed

import com.solvezo.empark.data.api.common.errors.EOSApiError

import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle
class GeoCentersRepository(
    private val sdkGeoCentersFacade: SdkGeoCentersFacade,
    private val requirementsProvider: ItemsProvider
) : GeoCenterRepository {

    override fun getCentersByCountry(country: String): Observable<Resource<List<GeoCenterViewModel>>> {
        // Each subscription starts the coroutine again, so subscribing twice queries the facade
        // twice.
        return rxSingle { sdkGeoCentersFacade.listByType(ViolationType.PARKING, country) }.toObservable()
            .map { result -> result.toResource { it.toGeoCenterViewModels() } }
    }

    override fun getCentersByIds(centerIds: List<String>): Observable<Resource<List<GeoCenterViewModel>>> {
        // An empty id list returns an OK resource with an empty list and never reaches the facade.
        if (centerIds.isEmpty()) {
            return Observable.just(Resource(ResultCode.OK, emptyList()))
        }

        return rxSingle { sdkGeoCentersFacade.listByIds(centerIds) }.toObservable()
            .map { result -> result.toResource { it.toGeoCenterViewModels() } }
    }

    override fun getAllGeoCentersByType(
        type: ParkingCenterType,
        ownerToken: Int?
    ): Observable<Resource<List<GeoCenterViewModel>>> {
        // A null owner token is passed on as null, and 42 becomes "42".
        return rxSingle { sdkGeoCentersFacade.listByOwner(type, ownerToken?.toString()) }.toObservable()
            .map { result -> result.toResource { it.toGeoCenterViewModels() } }
    }

    /**
     * Unlike getCentersByIds, an empty list here is still sent to the facade.
     */
    override fun getCentersByManagedIds(centerManagedIds: List<String>): Observable<Resource<List<GeoCenterViewModel>>> {
        return rxSingle { sdkGeoCentersFacade.listByManagedIds(centerManagedIds) }.toObservable()
            .map { result -> result.toResource { it.toGeoCenterViewModels() } }
    }

    override fun getCenterById(centerId: String): Observable<Resource<GeoCenterViewModel>> {
        // The facade may yield null, which the safe call keeps as null, so an OK resource can
        // carry no data.
        return rxSingle { sdkGeoCentersFacade.getById(centerId) }.toObservable()
            .map { result -> result.toResource { it?.toGeoCenterViewModel() } }
    }

    override fun getCenterByManagedId(centerManagedId: String): Observable<Resource<GeoCenterViewModel>> {
        return rxSingle { sdkGeoCentersFacade.getByManagedId(centerManagedId) }.toObservable()
            .map { result -> result.toResource { it?.toGeoCenterViewModel() } }
    }

    override fun getGeoCenterAt(latitude: Double, longitude: Double): Observable<Resource<ParkingVersionForCenters>> {
        // The location result is passed through unmapped by the identity overload.
        return rxSingle { sdkGeoCentersFacade.findByLocation(latitude, longitude) }.toObservable()
            .map { result -> result.toResource() }
    }

    override fun syncGeoCenters(): Observable<Resource<Unit>> {
        return rxSingle { sdkGeoCentersFacade.refresh() }.toObservable()
            .map { result -> result.toResource() }
    }

    // First requirements entry whose context token is one of the given ids.
    override fun getCentersByIdSet(centerIds: HashSet<String>): MunicipalContextRequirementsModel? =
        if (centerIds.isNotEmpty())
            /**
             * Scans in list order without calling the facade; an empty set or no match gives null.
             */
            requirementsProvider.items
                .firstOrNull { centerIds.contains(it.contextToken) }
        else null

    /**
     * The country may be null here, unlike in getCentersByCountry.
     */
    override fun getGeoCentersForOffenses(country: String?): Observable<Resource<List<GeoCenterViewModel>>> {
        return rxSingle { sdkGeoCentersFacade.listByType(ViolationType.OFFENSES, country) }.toObservable()
            .map { result -> result.toResource { it.toGeoCenterViewModels() } }
    }

    /** A success becomes an OK resource with the mapped data; a failure an ERROR resource with none. */
    private fun <T, R> DataResult<T>.toResource(mapper: (T) -> R?): Resource<R> = when (this) {
        is DataResult.Success -> Resource(ResultCode.OK, mapper(dataValue))
        is DataResult.Failure -> Resource(ResultCode.ERROR, error = error?.let { EOSApiError(it.type.id(), it.userMessage) })
    }

    /**
     * Keeps the data as it is while still applying the success and failure split.
     */
    private fun <T> DataResult<T>.toResource(): Resource<T> = toResource { it }
}
