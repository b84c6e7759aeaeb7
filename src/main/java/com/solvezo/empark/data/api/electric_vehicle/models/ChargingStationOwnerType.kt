package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

/**
 * Constants serialize by name; renaming one breaks previously stored values.
 */
enum class ChargingStationOwnerType : Serializable {
    TELPARK,

    OTHER
}
