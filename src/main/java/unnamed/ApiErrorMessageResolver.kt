/*
 * Turns a response error into user-facing text. ApiError and EOSApiError go to their own mappers,
 * which get the default-message function as their fallback. Any other error, including null, shows
 * its own message or a localized generic one.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.errors.ApiError
import com.solvezo.empark.data.api.common.errors.EOSApiError

class ApiErrorMessageResolver(private val stringsManager: LocalizedResources) : ErrorMessageFormatter {

    /**
     * A null error, a null message or a blank message falls back to the generic string; for
     * example, a message of "  " yields common_generic_error.
     */
    private fun getDefaultErrorMessage(error: ResponseError?): String {
        return if (error?.message.isNullOrBlank()) {
            stringsManager.getString(R.string.common_generic_error)
        } else {
            error?.message ?: stringsManager.getString(R.string.common_generic_error)
        }
    }

    override fun formatError(error: ResponseError?): String {
        return when (error) {
            is ApiError -> ApiErrorMapper.getErrorMessage(error,stringsManager) { err -> getDefaultErrorMessage(err) }
            is EOSApiError -> EOSErrorMessageMapper.getErrorMessage(error, stringsManager) { err -> getDefaultErrorMessage(err) }
            else -> getDefaultErrorMessage(error)
        }
    }
}
