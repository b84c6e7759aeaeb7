package unnamed

/**
 * Turns an HTTP response, or the exception a call threw, into the call's result; the SDK's HTTP
 * clients take one (BaseResponseHandler holds the shared status handling).
 */
interface ResponseHandler {
    fun <T> mapException(e: Throwable): Result<T, OperationError>

    suspend fun <T> parseResponse(
        response: HttpResponse,
        responseTypeInfo: ResponseTypeInfo
    ): Result<T, OperationError>
}
