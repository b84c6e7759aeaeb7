package unnamed

/**
 * Every call suspends and reports its result through DataResult. The two batch fetchers return
 * lists grouped in a map keyed by String.
 */
interface CenterRepository {
    suspend fun fetchCentersByGeoType(
        geoCenterType: ParkingCenterType,
        centersManagedIds: List<String>
    ): DataResult<Map<String, List<GeoPosition>>>

    suspend fun fetchCentersByIds(ids: List<String>): DataResult<List<GeoPosition>>
    suspend fun fetchCenterById(id: String): DataResult<GeoPosition>
    suspend fun fetchCenterItems(centerManagedId: String): DataResult<List<GeoPosition>>
    suspend fun clearCenters(): DataResult<Unit>
    suspend fun fetchCenterItemsByIds(centersManagedIds: List<String>): DataResult<Map<String, List<GeoPosition>>>
}
