/*
 * Turns failures from network calls into EOSApiV2Error values. handle sorts a throwable by type.
 * HTTP failures go through fromResponse, which picks an error type by status code or else parses
 * the JSON error body with Moshi. Composite failures are unwrapped by fromExceptions, which calls
 * handle again. Unknown-host and socket-timeout failures get their own types, and anything else,
 * null included, becomes GENERIC.
 */
package unnamed

import com.solvezo.empark.data.api.common.errors.EOSApiV2Error
import com.solvezo.empark.domain.common.exceptions.BreadcrumbException
import com.squareup.moshi.Moshi
import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class EosApiV2ErrorHandler(private val moshi: Moshi) : ThrowableHandler {

    override fun handle(throwable: Throwable?): EOSApiV2Error =
        when (throwable) {
            is HttpException -> fromResponse(throwable.response())

            is UnknownHostException -> EOSApiV2Error(type = EOSApiV2Error.Type.NO_CONNECTION)

            is SocketTimeoutException -> EOSApiV2Error(type = EOSApiV2Error.Type.TIMEOUT)

            is CompositeException -> {
                fromExceptions(throwable.exceptions)
            }

            else -> EOSApiV2Error(type = EOSApiV2Error.Type.GENERIC)
        }

    /**
     * A null or empty body, or one that Moshi decodes to null, yields GENERIC. Every call path
     * reaches this inside the try in fromResponse, so a parse exception is caught there.
     */
    private fun parseErrorBody(errorBody: String?): EOSApiV2Error =
        if (errorBody.isNullOrEmpty()) {
            EOSApiV2Error(type = EOSApiV2Error.Type.GENERIC)
        } else {
            moshi.adapter(EOSApiV2Error::class.java).fromJson(errorBody)
                ?: EOSApiV2Error(type = EOSApiV2Error.Type.GENERIC)
        }

    /**
     * Maps the status code of a failed response to an [EOSApiV2Error],
     * falling back to the parsed error body.
     */
    private fun fromResponse(response: Response<*>?): EOSApiV2Error =
        try {
            // A null response gives a null code, which falls to the else branch and, with no body
            // to read, ends as GENERIC.
            when (response?.code()) {
                HTTP_NO_CONTENT -> EOSApiV2Error(type = EOSApiV2Error.Type.NO_CONTENT)
                HTTP_NOT_MODIFIED -> EOSApiV2Error(type = EOSApiV2Error.Type.NOT_MODIFIED)
                // The error body is read as a string here. A 403 whose body contains the
                // CloudFront block text becomes COUNTRY_BLOCKED, and any other 403 body is parsed
                // normally.
                HTTP_FORBIDDEN -> fromErrorBody(response.errorBody()?.string())
                HTTP_BAD_GATEWAY,
                HTTP_UNAVAILABLE,
                HTTP_GATEWAY_TIMEOUT,
                CLOUD_FLARE_SERVER_ERROR -> EOSApiV2Error(type = EOSApiV2Error.Type.TECHNICAL_PROBLEMS)
                CLOUD_FLARE_DOWN -> EOSApiV2Error(type = EOSApiV2Error.Type.MAINTENANCE)
                else -> parseErrorBody(response?.errorBody()?.string())
            }
        } catch (e: Exception) {
            // Any exception while reading or parsing the body, such as malformed JSON, collapses
            // to GENERIC.
            EOSApiV2Error(type = EOSApiV2Error.Type.GENERIC)
        }

    /**
     * Picks the first exception whose exact class is not BreadcrumbException, so subclasses still
     * qualify, and maps it through handle, so nested composites recurse. An empty list, or one
     * holding only breadcrumbs, gives GENERIC.
     */
    private fun fromExceptions(exceptions: List<Throwable>): EOSApiV2Error {
        return exceptions
            .firstOrNull { it::class.java != BreadcrumbException::class.java }
            ?.let {
                handle(it)
            } ?: EOSApiV2Error(type = EOSApiV2Error.Type.GENERIC)
    }

    private fun fromErrorBody(errorBody: String?): EOSApiV2Error {
        if (errorBody.isNullOrEmpty()) return EOSApiV2Error(type = EOSApiV2Error.Type.GENERIC)
        return if (errorBody.contains(CLOUDFRONT_COUNTRY_BLOCKED_ERROR)) {
            EOSApiV2Error(type = EOSApiV2Error.Type.COUNTRY_BLOCKED)
        } else parseErrorBody(errorBody)
    }

    private companion object {
        private const val HTTP_NO_CONTENT = 204
        private const val HTTP_NOT_MODIFIED = 304
        private const val HTTP_FORBIDDEN = 403
        private const val HTTP_BAD_GATEWAY = 502
        private const val HTTP_UNAVAILABLE = 503
        private const val HTTP_GATEWAY_TIMEOUT = 504
        private const val CLOUD_FLARE_SERVER_ERROR = 520
        private const val CLOUD_FLARE_DOWN = 521
        const val CLOUDFRONT_COUNTRY_BLOCKED_ERROR =
            "The Amazon CloudFront distribution is configured to block access from your country."
    }
}
