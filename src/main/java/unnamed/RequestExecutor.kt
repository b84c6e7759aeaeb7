package unnamed

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

interface RequestExecutor {

  /**
   * T is bounded by Any, so the success payload type is non-null. responseHandler is optional.
   */
  suspend fun <T : Any> executeRequest(
    request: RequestBuilder,
    responseTypeInfo: TypeInfo,
    responseHandler: ResponseHandler? = null
  ): DataResult<T>

  suspend fun <T : Any> executeTyped(
    request: RequestBuilder,
    responseTypeInfo: TypeInfo,
    responseHandler: ResponseHandler? = null
  ): ApiResponse<T>
}

/**
 * Runs the request with the response type taken from T, so callers name the type only once.
 */
suspend inline fun <reified T : Any> RequestExecutor.executeRequest(
  request: RequestBuilder,
  responseHandler: ResponseHandler? = null
): DataResult<T> = executeRequest(request, typeInfo<T>(), responseHandler)
