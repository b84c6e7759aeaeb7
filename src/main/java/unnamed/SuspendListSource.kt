package unnamed

interface SuspendListSource {
    /**
     * Results arrive wrapped in Result2, never as a bare list.
     */
    suspend fun fetchItems(): Result2<List<ActiveProduct>>
}
