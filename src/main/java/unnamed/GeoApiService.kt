package unnamed

/**
 * The geo centers and positions service; GeoPositionApi calls the API.
 */
interface GeoApiService {
    suspend fun fetchParkingCenters(latitude: Double, longitude: Double): DataResult<ParkingVersionForCenters>

    suspend fun fetchPositionsById(ids: List<String>): DataResult<ApiListResponse<GeoPositionApiModel>>

    suspend fun fetchGeoCenterPositions(
        geoCenterType: ParkingLocationType,
        ifModifiedSince: String?
    ): DataResult<CenterPositionsResponse>

    suspend fun fetchPositionsByManagedId(
        centerManagedIds: List<String>,
        ifModifiedSince: String?
    ): DataResult<CenterPositionsResponse>

    suspend fun fetchCenters(ifModifiedSince: String?): DataResult<CentersResponseHolder>
}

// Written here, beside its first user, because a new file can not stay out of the build without the start set.
/**
 * The centers response with its Cache-Control and Last-Modified headers, kept for the next
 * conditional request.
 */
data class CentersResponseHolder(
    val geoCenters: GeoCentersResponseApiModel,
    val cacheControl: String?,
    val lastModified: String?,
)
