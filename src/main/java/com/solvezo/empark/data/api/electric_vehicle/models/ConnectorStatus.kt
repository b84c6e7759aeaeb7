/*
 * Enumerates connector states, including UNKNOWN, as Java-serializable constants.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

enum class ConnectorStatus: Serializable {
    AVAILABLE, CHARGING, DISABLED, AVAILABLE_MANUAL, UNKNOWN;
}
