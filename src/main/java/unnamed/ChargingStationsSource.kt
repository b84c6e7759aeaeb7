package unnamed

interface ChargingStationsSource {
    fun fetchStations(viewModel: Filter): List<ChargingStation>
    /**
     * Unlike fetchStations, takes no filter, only a retryCount.
     */
    fun fetchStationsWithRetry(retryCount: Int): List<ChargingStation>
}
