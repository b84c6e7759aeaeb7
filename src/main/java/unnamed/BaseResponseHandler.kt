/*
 * Converts Ktor HTTP outcomes into DataResult values. mapException picks an error type from the
 * class of a thrown Throwable and wraps it, with the exception as details, in a Failure.
 * parseResponse switches on the exact response status: 200 decodes the body as the requested type,
 * and a fixed set of statuses map straight to error types. A 403 first has its body text checked
 * for a CloudFront country block. Every other status, and any 403 that is not a block, goes to the
 * subclass through fetchResponse and then performRequest.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.engine.ClientEngineClosedException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.ContentConvertException
import io.ktor.util.reflect.TypeInfo
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.SerializationException
import unnamed.ErrorType.ApiErrorType

internal abstract class BaseResponseHandler : ResponseHandler {
    /**
     * The when takes the first matching branch, so the timeout case is tested before the broader
     * IOException case; any unlisted Throwable becomes GENERIC.
     */
    override fun <T : Any> mapException(e: Throwable): DataResult<T> {
        return DataResult.Failure(
            OperationError(
                type = when (e) {
                    is HttpRequestTimeoutException -> ApiErrorType.TIMEOUT
                    is IOException -> ApiErrorType.NO_CONNECTION
                    is ClientEngineClosedException -> ApiErrorType.NO_CONNECTION
                    is ContentConvertException -> ApiErrorType.SERIALIZATION
                    is SerializationException -> ApiErrorType.SERIALIZATION
                    else -> ErrorType.GENERIC
                },
                details = ExceptionErrorDetails(e),
            )
        )
    }

    override suspend fun <T : Any> parseResponse(
        response: HttpResponse,
        responseTypeInfo: TypeInfo
    ): DataResult<T> {
        // Statuses are compared exactly, so other 2xx codes such as 201 fall to the else branch
        // and are never returned as Success.
        return when (response.status) {
            HttpStatusCode.OK -> {
                // Decoding errors thrown here leave parseResponse as exceptions; their types are
                // the ones mapException maps to SERIALIZATION.
                DataResult.Success(response.body<T>(responseTypeInfo))
            }

            HttpStatusCode.NoContent -> {
                DataResult.Failure(
                    error = OperationError(type = ApiErrorType.NO_CONTENT)
                )
            }

            HttpStatusCode.NotModified -> {
                DataResult.Failure(
                    error = OperationError(type = ApiErrorType.NOT_MODIFIED)
                )
            }

            HttpStatusCode.Forbidden -> {
                DataResult.Failure(error = fetchWithCountryCheck(response))
            }

            // Server errors 500, 502 and 504 and the 408 request timeout share one error type,
            // while 503 is kept apart as maintenance.
            HttpStatusCode.InternalServerError,
            HttpStatusCode.BadGateway,
            HttpStatusCode.RequestTimeout,
            HttpStatusCode.GatewayTimeout,
            -> {
                DataResult.Failure(
                    error = OperationError(type = ApiErrorType.TECHNICAL_PROBLEMS)
                )
            }

            HttpStatusCode.ServiceUnavailable -> {
                DataResult.Failure(
                    error = OperationError(type = ApiErrorType.MAINTENANCE)
                )
            }

            else -> {
                DataResult.Failure(
                    error = fetchResponse(response),
                )
            }
        }
    }

    /**
     * Any Throwable from performRequest other than cancellation becomes a GENERIC error, so
     * parseResponse returns a Failure instead of throwing.
     */
    private suspend fun fetchResponse(
        response: HttpResponse,
    ): OperationError {
        return try {
            performRequest(response)
        } catch (exception: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into an
            // error value.
            throw exception
        } catch (exception: Throwable) {
            OperationError(
                type = ErrorType.GENERIC,
                details = ExceptionErrorDetails(exception),
            )
        }
    }

    private suspend fun fetchWithCountryCheck(
        response: HttpResponse,
    ): OperationError {
        val payload = response.bodyAsText()
        // This is an exact substring test, so any change in the response wording makes the 403
        // fall through to fetchResponse.
        val isCountryBlocked = payload.contains(
            other = "The Amazon CloudFront distribution is configured to block access from your country.",
        )
        return if (isCountryBlocked) {
            OperationError(type = ApiErrorType.COUNTRY_BLOCKED)
        } else {
            fetchResponse(response)
        }
    }

    /**
     * Subclass hook that builds the error for the statuses parseResponse does not map itself.
     */
    protected abstract suspend fun performRequest(
        response: HttpResponse,
    ): OperationError

    companion object
}
