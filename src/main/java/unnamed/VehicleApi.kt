package unnamed

/**
 * Both calls suspend, and their outcomes come back wrapped in DataResult.
 */
interface VehicleApi {

    suspend fun fetchItems(): DataResult<ApiListResponse<VehicleApiModel>>

    suspend fun postRequest(request: VehicleCreateRequestApiModel): DataResult<VehicleApiModel>
}
