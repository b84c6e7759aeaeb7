/*
 * Declares the suspending express entry calls: read the user's express entry data, and get,
 * create, update or delete one entry by id, each returning its outcome as a DataResult.
 */
package unnamed

/**
 * The express entry service; ExpressEntryApi calls the API.
 */
interface ExpressEntryApiService {
    suspend fun getApiInfo(): DataResult<ExpressEntryUserDataApiModel>

    suspend fun getItem(id: String): DataResult<ExpressEntryApiModel>

    suspend fun deleteItem(id: String): DataResult<Unit>

    suspend fun updateItem(
        id: String,
        request: ExpressEntryUpdateRequestApiModel
    ): DataResult<ExpressEntryApiModel>

    suspend fun createItem(request: ExpressEntryCreateRequestApiModel): DataResult<ExpressEntryApiModel>
}
