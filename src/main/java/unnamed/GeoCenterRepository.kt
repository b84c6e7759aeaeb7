/*
 * Declares lookups of geographic parking centers by type, country, position, plain ids or managed
 * ids, plus a sync call. Every method except getCentersByIdSet returns an Observable of Resource,
 * while getCentersByIdSet returns a nullable requirements model directly.
 */
package unnamed

import io.reactivex.Observable

import java.util.HashSet

interface GeoCenterRepository {

    /**
     * ownerToken defaults to null, so callers may pass only the type.
     */
    fun getAllGeoCentersByType(
        type: ParkingCenterType,
        ownerToken: Int? = null,
    ): Observable<Resource<List<GeoCenterViewModel>>>

    fun getGeoCentersForOffenses(country: String? = null): Observable<Resource<List<GeoCenterViewModel>>>

    fun getGeoCenterAt(latitude: Double, longitude: Double): Observable<Resource<ParkingVersionForCenters>>

    fun getCentersByIdSet(centerIds: HashSet<String>): MunicipalContextRequirementsModel?

    fun getCentersByCountry(country: String): Observable<Resource<List<GeoCenterViewModel>>>

    fun getCentersByIds(centerIds: List<String>): Observable<Resource<List<GeoCenterViewModel>>>

    fun getCenterById(centerId: String): Observable<Resource<GeoCenterViewModel>>

    fun getCenterByManagedId(centerManagedId: String): Observable<Resource<GeoCenterViewModel>>

    fun getCentersByManagedIds(centerManagedIds: List<String>): Observable<Resource<List<GeoCenterViewModel>>>

    fun syncGeoCenters(): Observable<Resource<Unit>>
}
