package unnamed

import io.ktor.util.reflect.TypeInfo

interface RequestExecutor {

  /**
   * T is bounded by Any, so the success payload type is non-null. responseHandler is optional.
   */
  suspend fun <T : Any> executeRequest(
    request: RequestBuilder,
    responseTypeInfo: TypeInfo,
    responseHandler: ResponseHandler? = null
  ): Result2<T>

  suspend fun <T : Any> executeTyped(
    request: RequestBuilder,
    responseTypeInfo: TypeInfo,
    responseHandler: ResponseHandler? = null
  ): ApiResponse<T>
}
