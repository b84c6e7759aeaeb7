/*
 * Turns an OperationError into user-facing text. Known error types map to fixed localized strings.
 * Any other type, or a null error, falls back to the error's own userMessage, and to a generic
 * message when that is null or blank.
 */
package unnamed

import com.solvezo.empark.R
import unnamed.ErrorType.ApiErrorType
import unnamed.ErrorType.ApiErrorType.EosErrorType

internal class ErrorMessageResolver(private val stringsManager: LocalizedResources) : ErrorDescriber {

    /**
     * For example, an unmapped type with userMessage "   " is blank, so the generic error string
     * is returned.
     */
    private fun getErrorMessage(error: OperationError?): String {
        val message = error?.userMessage

        return if (!message.isNullOrBlank()) {
            message
        } else {
            stringsManager.getString(R.string.common_generic_error)
        }
    }

    override fun describeError(error: OperationError?) = when (error?.type) {
        ApiErrorType.TECHNICAL_PROBLEMS -> stringsManager.getString(R.string.common_technical_problems_error)
        ApiErrorType.MAINTENANCE -> stringsManager.getString(R.string.common_maintenance_error)
        ApiErrorType.TIMEOUT -> stringsManager.getString(R.string.common_timeout_error)
        // No connection shares the timeout text.
        ApiErrorType.NO_CONNECTION -> stringsManager.getString(R.string.common_timeout_error)
        ApiErrorType.COUNTRY_BLOCKED -> stringsManager.getString(R.string.common_forbidden_country_error)
        EosErrorType.INVALID_CURRENT_PASSWORD -> stringsManager.getString(R.string.common_invalid_password_error)
        EosErrorType.EMAIL_IN_USE -> stringsManager.getString(R.string.common_email_in_use_error)
        EosErrorType.INVALID_FISCAL_ID -> stringsManager.getString(R.string.common_invalid_fiscalid_error)
        EosErrorType.PARKING_NOT_ALLOWED -> stringsManager.getString(R.string.common_parking_not_allowed_error)
        EosErrorType.PLATE_IN_USE -> stringsManager.getString(R.string.common_plate_in_use_error)
        EosErrorType.INVALID_PLATE -> stringsManager.getString(R.string.vehicle_invalid_plate_error_android)
        // Unknown account, failed auth and wrong credentials all show the same
        // username-or-password message.
        EosErrorType.ACCOUNT_NOT_FOUND,
        EosErrorType.AUTH_FAILED,
        EosErrorType.EMAIL_PASS_WRONG -> stringsManager.getString(R.string.common_invalid_username_or_password_error)

        else -> getErrorMessage(error = error)
    }
}
