/*
 * Session lifecycle states shared by the active, stopped and basic session models.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import java.io.Serializable

enum class LegacyElectricVehicleSessionStatus : Serializable {
    STARTING,
    IN_PROGRESS,
    STOPPING,
    STOPPED,
    FAILED,
    UNKNOWN
}
