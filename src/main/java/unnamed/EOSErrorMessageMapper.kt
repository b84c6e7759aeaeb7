/*
 * Turns an API error into a user-facing localized message by matching its type string exactly and
 * case-sensitively against a fixed set of codes. Each known code is resolved through the supplied
 * LocalizedResources. Any other type goes to the caller's fallback, so the caller decides the
 * generic text.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.errors.EOSApiError

object EOSErrorMessageMapper {

    fun getErrorMessage(
        error: EOSApiError,
        stringsManager: LocalizedResources,
        getDefaultErrorMessage: (ResponseError) -> String
    ): String {
        // Several codes share one message: "EMAIL_PASS_WRONG", "accNotFound" and
        // "authenticationFailed" all resolve to the invalid username or password text.
        val errorMessage: String? = when (error.type) {
            "EOS_GENERIC" -> stringsManager.getString(R.string.common_generic_error)
            "MAINTENANCE" -> stringsManager.getString(R.string.common_maintenance_error)
            "TECHNICAL_PROBLEMS" -> stringsManager.getString(R.string.common_technical_problems_error)
            "invalid_fiscal_id" -> stringsManager.getString(R.string.common_invalid_fiscalid_error)
            "invalid_plate" -> stringsManager.getString(R.string.vehicle_invalid_plate_error_android)
            "ParkingNotAllowed" -> stringsManager.getString(R.string.common_parking_not_allowed_error)
            "emailInUse" -> stringsManager.getString(R.string.common_email_in_use_error)
            "plateInUse" -> stringsManager.getString(R.string.common_plate_in_use_error)
            "countryBlocked" -> stringsManager.getString(R.string.common_forbidden_country_error)

            "EMAIL_PASS_WRONG",
            "accNotFound" -> stringsManager.getString(R.string.common_invalid_username_or_password_error)

            "invalidPassword" -> stringsManager.getString(R.string.common_invalid_password_error)
            "authenticationFailed" -> stringsManager.getString(R.string.common_invalid_username_or_password_error)
            "timeout_error_type" -> stringsManager.getString(R.string.common_timeout_error)
            "service_unavailable_error_type" -> stringsManager.getString(R.string.service_unavailable_android)
            "no_connection_error_type" -> stringsManager.getString(R.string.common_no_network_error)
            else -> null
        }

        // The fallback runs only when no branch matched; the error can be passed as a
        // ResponseError, so EOSApiError must be a subtype of it.
        return errorMessage ?: getDefaultErrorMessage(error)
    }
}
