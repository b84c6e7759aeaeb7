package unnamed

interface SearchRepository {

    /**
     * userCoordinates may be null; filters only take charging-station filters.
     */
    suspend fun search(term: String, filters: List<ParkingFilter.ChargingStationFilter>, userCoordinates: Location2?): Result2<List<NearbyStation>>
}
