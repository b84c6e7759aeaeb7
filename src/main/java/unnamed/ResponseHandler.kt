package unnamed

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeInfo

/**
 * Turns an HTTP response, or the exception a call threw, into the call's result; the SDK's HTTP
 * clients take one (BaseResponseHandler holds the shared status handling).
 */
interface ResponseHandler {
    fun <T : Any> mapException(e: Throwable): DataResult<T>

    suspend fun <T : Any> parseResponse(
        response: HttpResponse,
        responseTypeInfo: TypeInfo
    ): DataResult<T>
}
