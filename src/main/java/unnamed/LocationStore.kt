package unnamed

internal interface LocationStore {

    /**
     * The product list comes back wrapped in DataResult.
     */
    suspend fun fetch(): DataResult<ApiListResponse<ActiveProduct>>
}
