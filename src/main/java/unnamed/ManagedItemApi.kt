/*
 * Declares suspending GeoCenter lookups by id, managed id, type or owner, plus a refresh and a
 * nearby-parking query, each wrapping its outcome in a DataResult.
 */
package unnamed

/**
 * Managed Item API.
 */
interface ManagedItemApi {
    suspend fun refreshManagedItems(): DataResult<Unit>
    suspend fun getItemById(id: String): DataResult<GeoCenter>
    suspend fun getManagedItemsByManagedIds(managedIds: List<String>): DataResult<List<GeoCenter>>
    suspend fun getManagedItemById(managedId: String): DataResult<GeoCenter>
    suspend fun getItemsByIds(ids: List<String>): DataResult<List<GeoCenter>>
    /**
     * The country may be null, as may the owner id below.
     */
    suspend fun getItemsByType(type: ViolationType, country: String?): DataResult<List<GeoCenter>>
    suspend fun getItemsByOwner(
        type: ParkingCenterType,
        ownerId: String?
    ): DataResult<List<GeoCenter>>

    suspend fun getParkingsNearby(latitude: Double, longitude: Double): DataResult<ParkingVersionForCenters>
}
