/*
 * Turns failures from network calls into EOSApiError values whose type names the kind of failure.
 * handle picks by throwable type; HTTP failures go to mapResponseError, which chooses by status
 * code or parses the error body with Moshi, and a CompositeException is unwrapped to one cause and
 * handled again. Anything unmatched becomes EOS_GENERIC.
 */
package unnamed

import com.solvezo.empark.data.api.common.errors.EOSApiError
import com.solvezo.empark.domain.common.exceptions.BreadcrumbException
import com.solvezo.empark.domain.common.exceptions.NoAccountTokenException
import com.squareup.moshi.Moshi
import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Maps a `throwable` to an [EOSApiError].
 */
class EosApiErrorHandler(
    private val moshi: Moshi
) : ThrowableHandler {

    /**
     * A null or empty body, or JSON that Moshi reads as null, gives EOS_GENERIC; malformed JSON
     * throws to the caller.
     */
    private fun parseErrorBody(errorBody: String?): EOSApiError =
        if (!errorBody.isNullOrEmpty()) {
            moshi.adapter(EOSApiError::class.java).fromJson(errorBody) ?: EOSApiError(type = "EOS_GENERIC")
        } else {
            EOSApiError(type = "EOS_GENERIC")
        }

    private fun mapCloudFrontError(errorBody: String?): EOSApiError {
        if (errorBody.isNullOrEmpty()) return EOSApiError(type = "EOS_GENERIC")
        // Only this exact page text counts as countryBlocked; any other 403 body is parsed as an
        // API error.
        if (errorBody.contains("The Amazon CloudFront distribution is configured to block access from your country.")) {
            return EOSApiError(type = "countryBlocked")
        }
        return parseErrorBody(errorBody)
    }

    /**
     * A null response reaches else, where the safe calls give a null body and so EOS_GENERIC; any
     * throw while reading or parsing is caught below.
     */
    private fun mapResponseError(response: Response<*>?): EOSApiError =
        try {
            when (response?.code()) {
                204 -> EOSApiError(type = "no_content")
                304 -> EOSApiError(type = "NOT_MODIFIED")

                403 -> {
                    // The !! holds because a null response has a null code and cannot match 403.
                    val errorBody: String? = response!!.errorBody()?.string()
                    mapCloudFrontError(errorBody)
                }

                520 -> EOSApiError("TECHNICAL_PROBLEMS")
                521 -> EOSApiError("MAINTENANCE")
                503 -> EOSApiError("TECHNICAL_PROBLEMS")
                502 -> EOSApiError("TECHNICAL_PROBLEMS")
                504 -> EOSApiError("TECHNICAL_PROBLEMS")

                else -> {
                    val errorBody: String? = response?.errorBody()?.string()
                    parseErrorBody(errorBody)
                }
            }
        } catch (ex: Exception) {
            EOSApiError(type = "EOS_GENERIC")
        }

    private fun mapCompositeException(exceptions: List<Throwable>): EOSApiError {
        // Uses class equality, so a subclass of BreadcrumbException is not skipped; with
        // [BreadcrumbException, HttpException] the HttpException is handled.
        val cause = exceptions.firstOrNull { it::class.java != BreadcrumbException::class.java }
        return when {
            cause != null -> handle(cause) ?: EOSApiError("EOS_GENERIC")
            else -> EOSApiError("EOS_GENERIC")
        }
    }

    override fun handle(throwable: Throwable?): EOSApiError =
        when (throwable) {
            is HttpException -> mapResponseError(throwable.response())
            is UnknownHostException -> EOSApiError(type = "no_connection_error_type")
            is SocketTimeoutException -> EOSApiError(type = "timeout_error_type")
            is CompositeException -> mapCompositeException(throwable.exceptions)
            is NoAccountTokenException -> EOSApiError(type = "accNotFound")
            else -> EOSApiError(type = "EOS_GENERIC")
        }
}
