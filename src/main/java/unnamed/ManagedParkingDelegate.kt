/*
 * Implements the geo-center facade by forwarding each call to an injected ManagedItemApi and
 * returning its DataResult unchanged.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ManagedParkingDelegate : KoinComponent, SdkGeoCentersFacade {
    /**
     * Koin resolves the service on the first .value access and reuses that instance on later
     * calls.
     */
    private val lazyService: Lazy<ManagedItemApi> = inject()

    override suspend fun listByManagedIds(managedIds: List<String>): DataResult<List<GeoCenter>> {
        // An empty id list returns an empty Success at once, so the service is not called with
        // nothing to look up.
        return if (managedIds.isEmpty()) {
            DataResult.Success(emptyList())
        } else {
            lazyService.value.getManagedItemsByManagedIds(managedIds)
        }
    }

    override suspend fun findByLocation(lat: Double, lng: Double): DataResult<ParkingVersionForCenters> =
        lazyService.value.getParkingsNearby(lat, lng)

    override suspend fun listByType(type: ViolationType, country: String?): DataResult<List<GeoCenter>> =
        lazyService.value.getItemsByType(type, country)

    override suspend fun listByOwner(type: ParkingCenterType, ownerId: String?): DataResult<List<GeoCenter>> =
        lazyService.value.getItemsByOwner(type, ownerId)

    override suspend fun getById(id: String): DataResult<GeoCenter> =
        lazyService.value.getItemById(id)

    override suspend fun getByManagedId(managedId: String): DataResult<GeoCenter> =
        lazyService.value.getManagedItemById(managedId)

    override suspend fun listByIds(ids: List<String>): DataResult<List<GeoCenter>> {
        // Uses the same empty-input shortcut as listByManagedIds.
        return if (ids.isEmpty()) {
            DataResult.Success(emptyList())
        } else {
            lazyService.value.getItemsByIds(ids)
        }
    }

    /**
     * Refresh goes straight to the service, and callers receive its DataResult<Unit> as is.
     */
    override suspend fun refresh(): DataResult<Unit> = lazyService.value.refreshManagedItems()
}
