/*
 * Entry in the active-sessions list: id, context id, optional start date and status. Unlike
 * ElectricVehicleSession, it is not Serializable.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElectricVehicleSessionActive(
    val id: String,
    val contextId: String,
    val startDate: ApiDate?,
    val status: ElectricVehicleSessionStatus,
): IElectricVehicleSessionState
