/*
 * Wraps the plate_offenses JSON array, whose list starts empty by default.
 */
package com.solvezo.empark.data.api.offenses.models

import com.google.gson.annotations.SerializedName

data class EOSOffenseByPlateResponse(
    @SerializedName("plate_offenses") var plateOffenses: List<EOSOffenseByPlate> = emptyList()
)
