/*
 * Fetches geo positions through the geo API service and maps each to its summary form. Results for
 * several centers come back grouped by center managed id. refreshPositions is the only member that
 * writes the local store: it fetches the on-street positions, then clears the store and inserts
 * them as entities. Koin resolves both collaborators lazily.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The SDK's geo positions process over the geo API ([GeoApiService]); refreshPositions replaces the
 * stored positions ([GeoPositionDao]) with the on-street ones. Results keyed by center use the center
 * managed id.
 */
class SdkGeoPositionsFacadeImpl : KoinComponent, CatalogApi {

    private val service: GeoApiService by inject()
    private val store: GeoPositionDao by inject()

    /**
     * clear runs before insert, so the store then holds only the positions of this fetch.
     */
    override suspend fun refreshPositions(): DataResult<Unit> =
        service.fetchGeoCenterPositions(ParkingLocationType.ON_STREET, null).map { response ->
            store.clear()
            store.insertGeoPositions(response.positions.map { it.toSummaryDto().toEntity() })
        }

    override suspend fun getPositionsByIds(positionIds: List<String>): DataResult<List<GeoPosition>> =
        service.fetchPositionsById(positionIds).map { response -> response.results.valuesCopy.map { it.toSummaryDto() } }

    /** The positions service takes no center type: the managed ids name the centers. */
    override suspend fun getPositionsByCenters(
        centerType: ParkingCenterType,
        centerManagedIds: List<String>
    ): DataResult<Map<String, List<GeoPosition>>> = getPositionsForCenters(centerManagedIds)

    /**
     * There are three outcomes. The result is the position with the asked id when the fetch
     * returned it, GEO_CENTER_NOT_FOUND when the fetch succeeded without it, and otherwise the
     * fetch's own error.
     */
    override suspend fun getPosition(positionId: String): DataResult<GeoPosition> {
        val result = getPositionsByIds(listOf(positionId))
        val position = result.data?.firstOrNull { it.id == positionId }
        return when {
            position != null -> DataResult.Success(position)
            result.isSuccess -> DataResult.Failure(OperationError(ErrorType.GeoErrorType.GEO_CENTER_NOT_FOUND))
            else -> DataResult.Failure(result.error)
        }
    }

    /**
     * groupBy keys only centers that have positions, so a requested id without any is absent from
     * the map. getPositionsByCenterManagedId turns that absence into an empty list.
     */
    override suspend fun getPositionsForCenters(centerManagedIds: List<String>): DataResult<Map<String, List<GeoPosition>>> =
        service.fetchPositionsByManagedId(centerManagedIds, null).map { response ->
            response.positions.map { it.toSummaryDto() }.groupBy { it.centerManagedId }
        }

    override suspend fun getPositionsByCenterManagedId(centerManagedId: String): DataResult<List<GeoPosition>> =
        getPositionsForCenters(listOf(centerManagedId)).map { it[centerManagedId].orEmpty() }

    /**
     * Copies the fields by position, so their order must match the entity constructor's
     * parameters.
     */
    private fun GeoPosition.toEntity() = GeoPositionEntity(
        id, parentId, centerId, centerManagedId, name, description, summary, hasChildren,
        isParkingAllowed, isVisible, color, geoInfo, message, orderIndex
    )
}
