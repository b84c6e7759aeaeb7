package unnamed

/**
 * Every call suspends and reports its result through Result2. The two batch fetchers return
 * lists grouped in a map keyed by String.
 */
interface CenterRepository {
    suspend fun fetchCentersByGeoType(
        geoCenterType: ParkingCenterType,
        centersManagedIds: List<String>
    ): Result2<Map<String, List<GeoPosition>>>

    suspend fun fetchCentersByIds(ids: List<String>): Result2<List<GeoPosition>>
    suspend fun fetchCenterById(id: String): Result2<GeoPosition>
    suspend fun fetchCenterItems(centerManagedId: String): Result2<List<GeoPosition>>
    suspend fun clearCenters(): Result2<Unit>
    suspend fun fetchCenterItemsByIds(centersManagedIds: List<String>): Result2<Map<String, List<GeoPosition>>>
}
