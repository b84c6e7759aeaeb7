package unnamed

/**
 * The geo centers and positions service; GeoPositionApi calls the API.
 */
interface GeoApiService {
    suspend fun fetchParkingCenters(latitude: Double, longitude: Double): Result<ParkingVersionForCenters>

    suspend fun fetchPositionsById(ids: List<String>): Result<ApiListResponse<GeoPositionApiModel>>

    suspend fun fetchGeoCenterPositions(
        geoCenterType: ParkingLocationType,
        ifModifiedSince: String?
    ): Result<CenterPositionsResponse>

    suspend fun fetchPositionsByManagedId(
        centerManagedIds: List<String>,
        ifModifiedSince: String?
    ): Result<CenterPositionsResponse>

    suspend fun fetchCenters(ifModifiedSince: String?): Result<CentersResponseHolder>
}
