/*
 * Holds parking-session error type codes as string constants that mix camel and snake casing.
 */
package com.solvezo.empark.data.api.common.errors

interface EOSApiParkingSessionsErrorType {
    companion object {
        //Parking sessions Error Types
        const val PARKING_NOT_ALLOWED: String = "ParkingNotAllowed"
        const val PLATE_IN_USE: String = "plateInUse"
        const val INVALID_PLATE: String = "invalid_plate"
    }
}
