/*
 * Suspending search for nearby stations, taking a term, charging station filters and optional user
 * coordinates.
 */
package unnamed

interface LocationSearchService {
    suspend fun searchPlaces(
        term: String,
        filters: List<ParkingFilter.ChargingStationFilter>,
        userCoordinates: GeoPoint?
    ): DataResult<List<NearbyStation>>
}
