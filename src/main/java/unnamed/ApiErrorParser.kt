package unnamed

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf

/**
 * The EOS API's response handler: reads an EOS error body (EOSApiErrorDetails) where
 * ApiErrorResponseParser reads the Telpark one.
 */
internal class ApiErrorParser : BaseResponseHandler() {

    override suspend fun performRequest(response: HttpResponse): OperationError {
        val type = typeOf<EOSApiErrorDetails>()
        val responseObject = response.call.bodyNullable(
            TypeInfo(EOSApiErrorDetails::class, type)
        ) as EOSApiErrorDetails
        return OperationError(
            type = ErrorType.ApiErrorType.EosErrorType.entries.firstOrNull { it.value == responseObject.type } ?: ErrorType.GENERIC,
            userMessage = responseObject.meta?.displayMessage ?: responseObject.displayMessage,
            details = responseObject
        )
    }
}
