/*
 * Turns an error HTTP response into an OperationError: the body is read as TelparkApiErrorDetails,
 * its type is matched against the PathErrorType entries to pick an error code, and the first
 * available user message is attached along with the full body as details.
 */
package unnamed

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf

internal open class ApiErrorResponseParser : BaseResponseHandler() {

    override suspend fun performRequest(response: HttpResponse): OperationError {
        // typeOf keeps the full type, so the body reader gets the KClass and KType.
        val type = typeOf<TelparkApiErrorDetails>()
        val responseObject = response.call.bodyNullable(
            TypeInfo(TelparkApiErrorDetails::class, type)
        ) as TelparkApiErrorDetails
        return OperationError(
            type = resolveErrorType(responseObject),
            userMessage = extractMessage(responseObject),
            details = responseObject
        )
    }

    private fun resolveErrorType(body: TelparkApiErrorDetails): ErrorCode {
        val type = body.type
        // A type that matches no entry's path falls back to ErrorType.GENERIC, and if several
        // entries share a path, the first declared one wins.
        val error = ErrorType.ApiErrorType.PathErrorType.entries.firstOrNull { it.path == type }
        return error ?: ErrorType.GENERIC
    }

    private fun extractMessage(body: TelparkApiErrorDetails): String? {
        // The top-level message takes priority, then the first invalid parameter's message; with
        // neither, the result is null.
        return body.userMessage ?: body.invalidParams?.firstOrNull()?.userMessage
    }
}
