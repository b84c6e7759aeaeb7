package unnamed

/**
 * The geo centers and positions service; GeoPositionApi calls the API.
 */
interface GeoApiService {
    suspend fun fetchParkingCenters(latitude: Double, longitude: Double): Result2<ParkingVersionForCenters>

    suspend fun fetchPositionsById(ids: List<String>): Result2<ApiListResponse<GeoPositionApiModel>>

    suspend fun fetchGeoCenterPositions(
        geoCenterType: ParkingLocationType,
        ifModifiedSince: String?
    ): Result2<CenterPositionsResponse>

    suspend fun fetchPositionsByManagedId(
        centerManagedIds: List<String>,
        ifModifiedSince: String?
    ): Result2<CenterPositionsResponse>

    suspend fun fetchCenters(ifModifiedSince: String?): Result2<CentersResponseHolder>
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
