package unnamed

/**
 * The express entry service; ExpressEntryApi calls the API.
 */
interface ExpressEntryApiService {
    suspend fun getApiInfo(): Result2<ExpressEntryUserDataApiModel>

    suspend fun getItem(id: String): Result2<ExpressEntryApiModel>

    suspend fun deleteItem(id: String): Result2<Unit>

    suspend fun updateItem(
        id: String,
        request: ExpressEntryUpdateRequestApiModel
    ): Result2<ExpressEntryApiModel>

    suspend fun createItem(request: ExpressEntryCreateRequestApiModel): Result2<ExpressEntryApiModel>
}
