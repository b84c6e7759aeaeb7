/*
 * Filter kinds; UNKNOWN is what EVUnknownFilter carries by default.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

enum class EVFilterType : Serializable {
    BOOLEAN,
    UNKNOWN
}
