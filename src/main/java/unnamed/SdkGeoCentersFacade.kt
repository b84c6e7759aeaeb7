package unnamed

/**
 * The SDK's geo centers process ([ManagedParkingDelegate]): centers by managed id, id, type or
 * owner, the centers near a point, and a refresh of the stored centers.
 */
interface SdkGeoCentersFacade {
    suspend fun listByManagedIds(managedIds: List<String>): Result2<List<GeoCenter>>

    suspend fun findByLocation(lat: Double, lng: Double): Result2<ParkingVersionForCenters>

    suspend fun listByType(type: ViolationType, country: String?): Result2<List<GeoCenter>>

    suspend fun listByOwner(type: ParkingCenterType, ownerId: String?): Result2<List<GeoCenter>>

    suspend fun getById(id: String): Result2<GeoCenter>

    suspend fun getByManagedId(managedId: String): Result2<GeoCenter>

    suspend fun listByIds(ids: List<String>): Result2<List<GeoCenter>>

    suspend fun refresh(): Result2<Unit>
}
