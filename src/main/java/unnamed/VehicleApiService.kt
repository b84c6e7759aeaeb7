/*
 * Calls the vehicles endpoint through RequestExecutor, listing vehicles with GET and creating one
 * with POST on the same path. Each call passes typeInfo so the executor can decode the response
 * type.
 */
package unnamed

import io.ktor.util.reflect.typeInfo

class VehicleApiService(private val client: RequestExecutor) : VehicleApi {
    override suspend fun fetchItems(): DataResult<ApiListResponse<VehicleApiModel>> {
        return client.executeRequest<ApiListResponse<VehicleApiModel>>(
            RequestBuilder(HttpMethod.GET).setPathSegments(*basePath),
            typeInfo<ApiListResponse<VehicleApiModel>>(),
            null
        )
    }

    override suspend fun postRequest(request: VehicleCreateRequestApiModel): DataResult<VehicleApiModel> {
        val builder = RequestBuilder(HttpMethod.POST).setPathSegments(*basePath)
        // The body is paired with its typeInfo so the executor can serialize the request model.
        builder.setBody(Pair(request, typeInfo<VehicleCreateRequestApiModel>()))
        return client.executeRequest<VehicleApiModel>(builder,
            typeInfo<VehicleApiModel>(),
            null
        )
    }

    companion object {
        /**
         * Spread into path segments, this gives the api/v1/vehicles path for both calls.
         */
        private val basePath = arrayOf("api", "v1", "vehicles")
    }
}
