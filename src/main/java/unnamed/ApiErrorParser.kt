package unnamed

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The EOS API's response handler: reads an EOS error body (EOSApiErrorDetails) where
 * ApiErrorResponseParser reads the Telpark one.
 */
class ApiErrorParser : BaseResponseHandler() {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun performRequest(response: ApiResponse): InteractorError? {
        val type = typeOf<EOSApiErrorDetails>()
        val responseObject = response.call.bodyNullable(
            typeInfoImpl(type.javaType, EOSApiErrorDetails::class, type)
        ) as EOSApiErrorDetails
        return InteractorError(
            code = ApiErrorCodes.Server.Type.entries.firstOrNull { it.path == responseObject.type } ?: ApiErrorCodes.GENERIC,
            userText = responseObject.meta?.displayMessage ?: responseObject.displayMessage,
            raw = responseObject
        )
    }
}
