/*
 * Enumerates the states of a charging session, from STARTING through STOPPED, plus an UNKNOWN
 * value.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

enum class ChargingSessionStatus: Serializable {
    STARTING,
    START_REJECTED,
    FAILED,
    IN_PROGRESS,
    STOPPING,
    STOPPED,
    UNKNOWN
}
