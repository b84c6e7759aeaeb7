package unnamed

/**
 * The SDK's geo centers process ([ManagedParkingDelegate]): centers by managed id, id, type or
 * owner, the centers near a point, and a refresh of the stored centers.
 */
interface SdkGeoCentersFacade {
    suspend fun listByManagedIds(managedIds: List<String>): DataResult<List<GeoCenter>>

    suspend fun findByLocation(lat: Double, lng: Double): DataResult<ParkingVersionForCenters>

    suspend fun listByType(type: ViolationType, country: String?): DataResult<List<GeoCenter>>

    suspend fun listByOwner(type: ParkingCenterType, ownerId: String?): DataResult<List<GeoCenter>>

    suspend fun getById(id: String): DataResult<GeoCenter>

    suspend fun getByManagedId(managedId: String): DataResult<GeoCenter>

    suspend fun listByIds(ids: List<String>): DataResult<List<GeoCenter>>

    suspend fun refresh(): DataResult<Unit>
}
