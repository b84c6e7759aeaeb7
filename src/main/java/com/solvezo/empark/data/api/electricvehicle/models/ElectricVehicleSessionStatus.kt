/*
 * Status values a session carries in the start, stop and active-session responses.
 */
package com.solvezo.empark.data.api.electricvehicle.models

enum class ElectricVehicleSessionStatus {
    STARTING,
    IN_PROGRESS,
    STOPPING,
    STOPPED,
    FAILED,
    ;
}
