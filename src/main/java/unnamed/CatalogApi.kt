package unnamed

/**
 * The SDK's geo positions process: positions by id, by center and by center type, and a refresh
 * of the stored positions. Results keyed by center use the center managed id.
 */
interface CatalogApi {
    suspend fun refreshPositions(): Result2<Unit>

    suspend fun getPositionsByIds(positionIds: List<String>): Result2<List<GeoPosition>>

    suspend fun getPositionsByCenters(
        centerType: ParkingCenterType,
        centerManagedIds: List<String>
    ): Result2<Map<String, List<GeoPosition>>>

    suspend fun getPosition(positionId: String): Result2<GeoPosition>

    suspend fun getPositionsForCenters(centerManagedIds: List<String>): Result2<Map<String, List<GeoPosition>>>

    suspend fun getPositionsByCenterManagedId(centerManagedId: String): Result2<List<GeoPosition>>
}
