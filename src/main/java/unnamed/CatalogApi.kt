package unnamed

/**
 * The SDK's geo positions process: positions by id, by center and by center type, and a refresh
 * of the stored positions. Results keyed by center use the center managed id.
 */
interface CatalogApi {
    suspend fun refreshPositions(): DataResult<Unit>

    suspend fun getPositionsByIds(positionIds: List<String>): DataResult<List<GeoPosition>>

    suspend fun getPositionsByCenters(
        centerType: ParkingCenterType,
        centerManagedIds: List<String>
    ): DataResult<Map<String, List<GeoPosition>>>

    suspend fun getPosition(positionId: String): DataResult<GeoPosition>

    suspend fun getPositionsForCenters(centerManagedIds: List<String>): DataResult<Map<String, List<GeoPosition>>>

    suspend fun getPositionsByCenterManagedId(centerManagedId: String): DataResult<List<GeoPosition>>
}
