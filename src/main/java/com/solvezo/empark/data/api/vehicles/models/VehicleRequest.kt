/*
 * Carries the body sent when a vehicle is created or updated; the id travels in the URL path
 * instead.
 */
package com.solvezo.empark.data.api.vehicles.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleRequest(

        var expressEntryActivated: Boolean?,

        @param:Json(name = "description")
        val vehicleDescription: String?,

        val plate: Plate
) {
    companion object {
        /**
         * Copies the editable fields of an existing vehicle, dropping its id, so a response can be
         * edited and sent back through updateVehicle.
         */
        fun from(vehicle: VehicleResponse): VehicleRequest =
                VehicleRequest(vehicle.expressEntryActivated, vehicle.vehicleDescription, vehicle.plate)
    }
}
