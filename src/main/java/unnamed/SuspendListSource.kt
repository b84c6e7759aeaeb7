package unnamed

interface SuspendListSource {
    /**
     * Results arrive wrapped in ApiResponse2, never as a bare list.
     */
    suspend fun fetchItems(): ApiResponse2<List<ParkingRecord>>
}
