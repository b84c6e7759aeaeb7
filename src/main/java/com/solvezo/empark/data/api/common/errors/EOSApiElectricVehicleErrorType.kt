/*
 * Holds electric-vehicle charging error type codes as string constants, referenced as
 * EOSApiElectricVehicleErrorType.NAME.
 */
package com.solvezo.empark.data.api.common.errors

interface EOSApiElectricVehicleErrorType {
    companion object {

        //Electric vehicle Error Types
        const val CHARGING_SESSION_IN_PROGRESS: String = "charging_session_in_progress"
        const val CHARGING_SESSION_IN_POST_IN_PROGRESS: String =
            "charging_session_in_post_in_progress"
        const val CHARGING_SESSION_ALREADY_STOPPED: String = "charging_session_already_stopped"
        /**
         * It shares its name with ApiErrorType.CHARGING_SESSION_NOT_FOUND but has a different
         * string, so the two are not interchangeable.
         */
        const val CHARGING_SESSION_NOT_FOUND: String = "charging_session_not_found"
        const val CHARGING_POST_NOT_FOUND: String = "charging_post_not_found"
    }
}
