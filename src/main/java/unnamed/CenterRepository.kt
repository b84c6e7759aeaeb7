package unnamed

/**
 * Every call suspends and reports its result through ApiResponse. The two batch fetchers return
 * lists grouped in a map keyed by String.
 */
interface CenterRepository {
    suspend fun fetchCentersByGeoType(
        geoCenterType: ParkingLocationType,
        centersManagedIds: List<String>
    ): ApiResponse<Map<String, List<GeoPosition>>>

    suspend fun fetchCentersByIds(ids: List<String>): ApiResponse<List<GeoPosition>>
    suspend fun fetchCenterById(id: String): ApiResponse<GeoPosition>
    suspend fun fetchCenterItems(centerManagedId: String): ApiResponse<List<GeoPosition>>
    suspend fun clearCenters(): ApiResponse<Unit>
    suspend fun fetchCenterItemsByIds(centersManagedIds: List<String>): ApiResponse<Map<String, List<GeoPosition>>>
}
