package unnamed


import io.reactivex.Single
/**
 * Each call wraps a facade call in rxSingle, which starts it only on subscription, and maps the
 * result to a Resource.
 */
class GeoCentersRepository(
    private val sdkGeoCentersFacade: SdkGeoCentersFacade,
    private val requirementsProvider: ItemsProvider
) : GeoCenterRepository {

    override fun getCentersByCountry(country: String): Single<Resource<List<GeoCenterViewModel>>> {
        return rxSingle { sdkGeoCentersFacade.getCentersByTypeAndCountry(ViolationType.PARKING, country) }
            .map { result -> result.toResource { toEntities(it) } }
    }

    override fun getCentersByIds(centerIds: List<String>): Single<Resource<List<GeoCenterViewModel>>> {
        // An empty id list returns an OK resource with an empty list without calling the facade,
        // so no request is made for nothing.
        if (centerIds.isEmpty()) {
            return Single.just(Resource(ResultCode.OK, emptyList()))
        }

        return rxSingle { sdkGeoCentersFacade.getCentersByIds(centerIds) }
            .map { result -> result.toResource { toEntities(it) } }
    }

    override fun getGeoCentersByType(
        type: ParkingLocationType2,
        id: Int?
    ): Single<Resource<List<GeoCenterViewModel>>> {
        // A null id stays null rather than becoming a string.
        return rxSingle { sdkGeoCentersFacade.getCentersByType(type, id?.toString()) }
            .map { result -> result.toResource { toEntities(it) } }
    }

    override fun getCentersByManagedIds(centerManagedIds: List<String>): Single<Resource<List<GeoCenterViewModel>>> {
        return rxSingle { sdkGeoCentersFacade.getCentersByManagedIds(centerManagedIds) }
            .map { result -> result.toResource { toEntities(it) } }
    }

    override fun getCenterById(centerId: String): Single<Resource<GeoCenterViewModel>> {
        return rxSingle { sdkGeoCentersFacade.getCenterById(centerId) }
            .map { result -> result.toResource { toEntity(it) } }
    }

    override fun getCenterByManagedId(centerManagedId: String): Single<Resource<GeoCenterViewModel>> {
        return rxSingle { sdkGeoCentersFacade.getCenterByManagedId(centerManagedId) }
            .map { result -> result.toResource { toEntity(it) } }
    }

    override fun getGeoCenterAt(lat: Double, lng: Double): Single<Resource<ParkingVersionForCenters>> {
        return rxSingle { sdkGeoCentersFacade.getGeoPoint(lat, lng) }
            .map { result -> result.toResource() }
    }

    override fun syncGeoCenters(): Single<Resource<Unit>> {
        return rxSingle { sdkGeoCentersFacade.syncCenters() }
            .map { result -> result.toResource() }
    }

    // First requirements entry whose context token is one of the given ids.
    override fun getCenterByIdSet(centerIds: HashSet<String>): MunicipalContextRequirements? =
        if (centerIds.isNotEmpty())
            /**
             * An empty set returns null without asking the provider for items.
             */
            requirementsProvider.getItems()
                .firstOrNull { centerIds.contains(it.contextToken) }
        else null

    override fun getGeoCentersForCountry(country: String?): Single<Resource<List<GeoCenterViewModel>>> {
        // Same lookup as getCentersByCountry, but for OFFENSES instead of PARKING, and a null
        // country is passed through unchanged.
        return rxSingle { sdkGeoCentersFacade.getCentersByTypeAndCountry(ViolationType.OFFENSES, country) }
            .map { result -> result.toResource { toEntities(it) } }
    }
}
