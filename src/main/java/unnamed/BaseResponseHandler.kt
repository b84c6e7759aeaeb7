package unnamed

import java.io.IOException
import unnamed.ErrorType.ApiErrorType

internal abstract class BaseResponseHandler : ResponseHandler {
    /**
     * when tests branches top to bottom, so an exception matching both timeout and IOException
     * maps to TIMEOUT. Moving the IOException branch first would report such timeouts as
     * NO_CONNECTION.
     */
    override fun <T> mapException(e: Throwable): Result<T, OperationError> {
        return Result.Failure(
            OperationError(
                errorType = when (e) {
                    is RequestTimeoutException -> ApiErrorType.TIMEOUT
                    is IOException -> ApiErrorType.NO_CONNECTION
                    is ClientClosedException -> ApiErrorType.NO_CONNECTION
                    is ResponseSerializationException -> ApiErrorType.SERIALIZATION
                    is DecodingException -> ApiErrorType.SERIALIZATION
                    else -> ErrorType.GENERIC
                },
                details = ExceptionErrorDetails(e),
            )
        )
    }

    override suspend fun <T> parseResponse(
        response: HttpResponse,
        responseTypeInfo: ResponseTypeInfo
    ): Result<T, OperationError> {
        // Only 200 reads the body as a success. 204 and 304 become failures with their own error
        // types.
        return when (response.status) {
            HttpStatus.ok -> {
                Result.Success(response.receive(responseTypeInfo))
            }

            HttpStatus.noContent -> {
                Result.Failure(
                    operation = OperationError(errorType = ApiErrorType.NO_CONTENT)
                )
            }

            HttpStatus.notModified -> {
                Result.Failure(
                    operation = OperationError(errorType = ApiErrorType.NOT_MODIFIED)
                )
            }

            // A 403 body is read first to tell a country block apart from other forbidden
            // responses.
            HttpStatus.forbidden -> {
                Result.Failure(operation = fetchWithCountryCheck(response))
            }

            // 500, 502, 408 and 504 share TECHNICAL_PROBLEMS, while 503 alone maps to MAINTENANCE.
            HttpStatus.internalServerError,
            HttpStatus.badGateway,
            HttpStatus.requestTimeout,
            HttpStatus.gatewayTimeout,
            -> {
                Result.Failure(
                    operation = OperationError(errorType = ApiErrorType.TECHNICAL_PROBLEMS)
                )
            }

            HttpStatus.serviceUnavailable -> {
                Result.Failure(
                    operation = OperationError(errorType = ApiErrorType.MAINTENANCE)
                )
            }

            else -> {
                Result.Failure(
                    operation = fetchResponse(response),
                )
            }
        }
    }

    /**
     * Any Throwable from performRequest becomes a GENERIC error, so parseResponse returns a
     * Failure instead of throwing.
     */
    private suspend fun fetchResponse(
        response: HttpResponse,
    ): OperationError {
        return try {
            performRequest(response)
        } catch (exception: Throwable) {
            OperationError(
                errorType = ErrorType.GENERIC,
                details = ExceptionErrorDetails(exception),
            )
        }
    }

    private suspend fun fetchWithCountryCheck(
        response: HttpResponse,
    ): OperationError {
        val payload = response.bodyAsText()
        // Exact substring match, so any change in this page wording sends the response on to
        // fetchResponse.
        val isCountryBlocked = payload.contains(
            other = "The Amazon CloudFront distribution is configured to block access from your country.",
        )
        return if (isCountryBlocked) {
            OperationError(errorType = ApiErrorType.COUNTRY_BLOCKED)
        } else {
            fetchResponse(response)
        }
    }

    /**
     * Subclasses build the error for every status that parseResponse does not map itself.
     */
    protected abstract suspend fun performRequest(
        response: HttpResponse,
    ): OperationError

    companion object
}
