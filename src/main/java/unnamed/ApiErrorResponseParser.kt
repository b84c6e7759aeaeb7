package unnamed

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

open class ApiErrorResponseParser : BaseResponseHandler() {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun performRequest(response: ApiResponse): InteractorError? {
        // typeOf keeps the full type, so the body reader gets the Java type, KClass and KType.
        val type = typeOf<ApiErrorDetails>()
        // A null body fails at this cast instead of reaching the lookup below.
        val responseObject = response.call.bodyNullable(
            typeInfoImpl(type.javaType, ApiErrorDetails::class, type)
        ) as ApiErrorDetails
        return InteractorError(
            code = resolveErrorType(responseObject),
            userText = extractMessage(responseObject),
            raw = responseObject
        )
    }

    private fun resolveErrorType(body: ApiErrorDetails): ErrorCode {
        val type = body.type
        // A missing or unknown type falls back to GENERIC.
        val error = ApiErrorCodes.Server.Type.entries.firstOrNull { it.path == type }
        return error ?: ApiErrorCodes.GENERIC
    }

    private fun extractMessage(body: ApiErrorDetails): String? {
        // The top-level message wins, then the first invalid param's message, otherwise null.
        return body.userMessage ?: body.invalidParams?.firstOrNull()?.userMessage
    }
}
