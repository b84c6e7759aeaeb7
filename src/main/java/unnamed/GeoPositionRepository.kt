/*
 * Stores and queries GeoPositionEntity rows through the generated queries of the database supplied
 * by the base class. Batch inserts run inside one transaction, and lookups and deletes filter by
 * lists of ids or centerManagedIds.
 */
package unnamed

class GeoPositionRepository(
    databaseDriverFactory: Provider,
) : DatabaseDriverBase(databaseDriverFactory), GeoPositionDao {
    private val database = database().geoPositionEntityQueries
    /**
     * Copies every entity field into the insert query, so a new column needs a matching argument
     * here.
     */
    private fun insertPosition(geoPosition: GeoPositionEntity) = database.insert(
        id = geoPosition.id,
        centerId = geoPosition.centerId,
        parentId = geoPosition.parentId,
        centerManagedId = geoPosition.centerManagedId,
        name = geoPosition.name,
        description = geoPosition.description,
        summary = geoPosition.summary,
        hasChildren = geoPosition.hasChildren,
        isParkingAllowed = geoPosition.isParkingAllowed,
        isVisible = geoPosition.isVisible,
        color = geoPosition.color,
        geoInfo = geoPosition.geoInfo,
        message = geoPosition.message,
        orderIndex = geoPosition.orderIndex
    )

    override fun clear() {
        database.deleteAll()
    }

    override fun getGeoPositions(ids: List<String>): List<GeoPositionEntity> =
        database.getByIds(ids).executeAsList()

    /**
     * The loop runs inside one transaction, so the batch is committed together and a failing
     * insert leaves none of it committed.
     */
    override fun insertGeoPositions(geoPositionDBModels: List<GeoPositionEntity>) =
        database.transaction {
            geoPositionDBModels.forEach {
                insertPosition(it)
            }
        }

    override fun getGeoPositionsByCenter(centerManagedIds: List<String>): List<GeoPositionEntity> =
        database.getByCenterManagedIds(centerManagedIds).executeAsList()

    override fun deleteGeoPositionsByCenter(centerManagedIds: List<String>) {
        database.deleteByCenterManagedIds(centerManagedIds)
    }
}
