package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.errors.ApiError
import com.solvezo.empark.data.api.common.errors.ApiErrorType

/**
 * The local text of an [ApiError]: the types with a fixed message get it (as ErrorMessageResolver
 * maps the same types); any other type goes to the caller's default.
 */
object ApiErrorMapper {

    fun getErrorMessage(
        error: ApiError,
        stringsManager: LocalizedResources,
        getDefaultErrorMessage: (ResponseError) -> String
    ): String {
        val errorMessage: String? = when (error.errorType) {
            ApiErrorType.TECHNICAL_PROBLEMS -> stringsManager.getString(R.string.common_technical_problems_error)
            ApiErrorType.MAINTENANCE -> stringsManager.getString(R.string.common_maintenance_error)
            // NO_CONNECTION shows the same text as TIMEOUT.
            ApiErrorType.TIMEOUT,
            ApiErrorType.NO_CONNECTION -> stringsManager.getString(R.string.common_timeout_error)
            else -> null
        }
        return errorMessage ?: getDefaultErrorMessage(error)
    }
}
