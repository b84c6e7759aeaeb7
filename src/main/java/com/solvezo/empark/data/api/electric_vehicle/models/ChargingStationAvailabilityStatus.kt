/*
 * Lists four availability states, with UNKNOWN among them.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

enum class ChargingStationAvailabilityStatus : Serializable {
    AVAILABLE,

    NOT_AVAILABLE,

    DISABLED,

    UNKNOWN
}
