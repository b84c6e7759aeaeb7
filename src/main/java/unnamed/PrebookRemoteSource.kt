package unnamed

/**
 * Both calls suspend, and their outcomes come back wrapped in Result2.
 */
interface PrebookRemoteSource {

    suspend fun fetchItems(): Result2<ApiListResponse<VehicleApiModel>>

    suspend fun postRequest(request: VehicleCreateRequestApiModel): Result2<VehicleApiModel>
}
