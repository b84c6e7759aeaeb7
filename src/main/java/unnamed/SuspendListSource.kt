package unnamed

interface SuspendListSource {
    /**
     * Results arrive wrapped in DataResult, never as a bare list.
     */
    suspend fun fetchItems(): DataResult<List<ActiveProduct>>
}
