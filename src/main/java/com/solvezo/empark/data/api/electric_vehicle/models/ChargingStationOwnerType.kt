package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

/**
 * Constants serialize by name; renaming one breaks previously stored values.
 */
enum class ChargingStationOwnerType : Serializable {
    TELPARK,

    OTHER;

    companion object {
        /** An owner value that names no constant is OTHER. */
        fun fromValue(value: String?): ChargingStationOwnerType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: OTHER
    }
}
