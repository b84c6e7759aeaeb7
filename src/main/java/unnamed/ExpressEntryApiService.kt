package unnamed

/**
 * The express entry service; ExpressEntryApi calls the API.
 */
interface ExpressEntryApiService {
    suspend fun getApiInfo(): Result<ExpressEntryUserData>

    suspend fun getItem(id: String): Result<ExpressEntryApiModel>

    suspend fun deleteItem(id: String): Result<Unit>

    suspend fun updateItem(
        id: String,
        request: ExpressEntryUpdateRequestApiModel
    ): Result<ExpressEntryApiModel>

    suspend fun createItem(request: ExpressEntryCreateRequestApiModel): Result<ExpressEntryApiModel>
}
