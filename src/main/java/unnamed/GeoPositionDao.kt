/*
 * Stores geo positions, fetched by their ids or by center ids, with bulk insert, per-center delete
 * and clear.
 */
package unnamed

interface GeoPositionDao {
    fun insertGeoPositions(geoPositionDBModels: List<GeoPositionEntity>)

    fun getGeoPositions(ids: List<String>): List<GeoPositionEntity>

    fun getGeoPositionsByCenter(centerManagedIds: List<String>): List<GeoPositionEntity>

    fun deleteGeoPositionsByCenter(centerManagedIds: List<String>)

    fun clear()
}
