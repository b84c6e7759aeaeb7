package unnamed

interface RequestExecutor {

  /**
   * T is bounded by Any, so the success payload type is non-null. responseHandler is optional.
   */
  suspend fun <T : Any> execute(
    request: RequestBuilder,
    responseTypeInfo: RequestBody3,
    responseHandler: ResponseHandler? = null
  ): Result2<T>

  suspend fun <T : Any> executeForResponse(
    request: RequestBuilder,
    responseTypeInfo: RequestBody3,
    responseHandler: ResponseHandler? = null
  ): ApiResponse<T>
}
