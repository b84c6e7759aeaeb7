/*
 * Maps a throwable from a network call to an ApiError. HTTP failures are classified by status code
 * or by parsing the JSON error body with Moshi, and connection failures map to fixed types.
 * Composite exceptions recurse through handle on their first member that is not exactly a
 * BreadcrumbException. Any exception raised while reading or parsing a response falls back to
 * DEFAULT.
 */
package unnamed

import com.solvezo.empark.data.api.common.errors.ApiError
import com.solvezo.empark.data.api.common.errors.ApiErrorType
import com.solvezo.empark.domain.common.exceptions.BreadcrumbException
import com.solvezo.empark.domain.common.exceptions.NoAccountTokenException
import com.squareup.moshi.Moshi
import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Handles API errors, converts them to client domain format.
 */
class ApiErrorHandler(
    private val moshi: Moshi,
) : ThrowableHandler {

    override fun handle(throwable: Throwable?): ApiError {
        return when (throwable) {
            is HttpException ->
                parseResponseError(throwable.response())
            is UnknownHostException ->
                ApiError(ApiErrorType.NO_CONNECTION)
            is SocketTimeoutException ->
                ApiError(ApiErrorType.TIMEOUT)
            is CompositeException -> {
                val exceptions = throwable.exceptions
                handleMultipleExceptions(exceptions)
            }
            is NoAccountTokenException ->
                ApiError(ApiErrorType.ACCOUNT_NOT_FOUND)
            else ->
                ApiError(ApiErrorType.DEFAULT)
        }
    }

    /**
     * The exact class comparison means subclasses of BreadcrumbException are still handled; an
     * empty list, or one holding only breadcrumbs, gives DEFAULT.
     */
    private fun handleMultipleExceptions(exceptions: List<Throwable>): ApiError {
        val result =
            exceptions.firstOrNull { it.javaClass != BreadcrumbException::class.java }
                ?.let {
                    handle(it)
                }

        return result ?: ApiError(ApiErrorType.DEFAULT)
    }

    /**
     * Parses json response error body to [ApiError]
     */
    private fun parseResponseError(response: Response<*>?): ApiError {
        return try {
            // A null response yields a null code, which reaches else; errorBody is then null and
            // parseErrorBody returns DEFAULT.
            when (response?.code()) {
                204 ->
                    ApiError(ApiErrorType.NO_CONTENT)
                304 ->
                    ApiError(ApiErrorType.NOT_MODIFIED)
                // These server-side statuses map to fixed types without reading the body.
                502, 503, 504, 520 ->
                    ApiError(ApiErrorType.TECHNICAL_PROBLEMS)
                521 ->
                    ApiError(ApiErrorType.MAINTENANCE)
                else -> {
                    // string() reads and closes the OkHttp body, so it can be consumed only once.
                    val jsonString = response?.errorBody()?.string()
                    parseErrorBody(jsonString)
                }
            }
        } catch (exception: Exception) {
            ApiError(
                errorType = ApiErrorType.DEFAULT
            )
        }
    }

    private fun parseErrorBody(errorBody: String?): ApiError {
        return if (errorBody.isNullOrEmpty()) {
            ApiError(ApiErrorType.DEFAULT)
        } else {
            // A null adapter result falls back to DEFAULT; malformed JSON throws and is caught in
            // parseResponseError.
            moshi.adapter(ApiError::class.java).fromJson(errorBody) ?: ApiError(ApiErrorType.DEFAULT)
        }
    }
}
