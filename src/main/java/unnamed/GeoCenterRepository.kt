package unnamed

import java.util.HashSet

interface GeoCenterRepository {

    /**
     * ownerToken defaults to null, so callers can leave it out.
     */
    fun getAllGeoCentersByType(
        type: ParkingLocationType2,
        ownerToken: Int? = null,
    ): ResultStream<Resource2<List<GeoCenterViewModel>>>

    /**
     * country defaults to null, so it is optional.
     */
    fun getGeoCentersForOffenses(country: String? = null): ResultStream<Resource2<List<GeoCenterViewModel>>>

    fun getGeoCenterAt(latitude: Double, longitude: Double): ResultStream<Resource2<ParkingVersionForCenters>>

    /**
     * Unlike the other lookups, this returns its result directly rather than as a stream, and may
     * return null.
     */
    fun getCentersByIdSet(centerIds: HashSet<String>): MunicipalContextRequirements?

    fun getCentersByCountry(country: String): ResultStream<Resource2<List<GeoCenterViewModel>>>

    fun getCentersByIds(centerIds: List<String>): ResultStream<Resource2<List<GeoCenterViewModel>>>

    fun getCenterById(centerId: String): ResultStream<Resource2<GeoCenterViewModel>>

    fun getCenterByManagedId(centerManagedId: String): ResultStream<Resource2<GeoCenterViewModel>>

    fun getCentersByManagedIds(centerManagedIds: List<String>): ResultStream<Resource2<List<GeoCenterViewModel>>>

    fun syncGeoCenters(): ResultStream<Resource2<Unit>>
}
