/*
 * Enumerates the kinds of place where a charging station's parking is sited, plus an UNKNOWN
 * value.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

enum class ChargingStationParkingType: Serializable {
    ALONG_MOTORWAY,
    PARKING_GARAGE,
    PARKING_LOT,
    ON_DRIVEWAY,
    ON_STREET,
    UNDERGROUND_GARAGE,
    UNKNOWN
}
