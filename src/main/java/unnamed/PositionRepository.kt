/*
 * Declares Rx streams of geo positions wrapped in Resource, looked up by position ids, center ids
 * or managed center ids, plus a refresh whose stream carries only status.
 */
package unnamed


import io.reactivex.Observable
interface PositionRepository {
    fun refreshPositions(): Observable<Resource<Unit>>

    fun getPositionsByIds(positionIds: List<String>): Observable<Resource<List<GeoPositionViewModel>>>
    /**
     * Unlike getPositionsForCenters, this lookup also takes a parking center type.
     */
    fun getPositionsByCenters(centerManagedIds: List<String>, centerType: ParkingCenterType): Observable<Resource<List<GeoPositionViewModel>>>

    @Deprecated("Use getPositionsByCenterManagedId instead")
    fun getPositionsByCenterIds(centerIds: List<String>): Observable<Resource<List<GeoPositionViewModel>>>
    fun getPosition(positionId: String): Observable<Resource<GeoPositionViewModel>>

    fun getPositionsForCenters(centerManagedIds: List<String>): Observable<Resource<List<GeoPositionViewModel>>>
    /**
     * This method returns a stream of loaded positions for the given center.
     */
    fun getPositionsByCenterManagedId(centerManagedId: String): Observable<Resource<List<GeoPositionViewModel>>>
}
