package unnamed

internal interface LocationStore {

    /**
     * The product list comes back wrapped in Result2.
     */
    suspend fun fetch(): Result2<ApiListResponse<ActiveProduct>>
}
