package unnamed

/**
 * Managed Item API.
 */
interface ManagedItemApi {
    /**
     * Returns Unit, so only the success or failure of the response matters.
     */
    suspend fun refreshManagedItems(): Result2<Unit>
    suspend fun getItemById(id: String): Result2<GeoCenter>
    suspend fun getManagedItemsByManagedIds(managedIds: List<String>): Result2<List<GeoCenter>>
    suspend fun getManagedItemById(managedId: String): Result2<GeoCenter>
    suspend fun getItemsByIds(ids: List<String>): Result2<List<GeoCenter>>
    /**
     * country is nullable. The type and the optional country together select the items.
     */
    suspend fun getItemsByType(type: ViolationType, country: String?): Result2<List<GeoCenter>>
    suspend fun getItemsByOwner(
        type: ParkingCenterType,
        ownerId: String?
    ): Result2<List<GeoCenter>>

    suspend fun getParkingsNearby(latitude: Double, longitude: Double): Result2<ParkingVersionForCenters>
}
