/*
 * Holds a plate id and type; the vehicle it came from stays in memory only, as @Transient leaves
 * it out of serialization.
 */
package com.solvezo.empark.data.models

import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import java.io.Serializable

class EOSPlateRegistration(var id: String, var type: String?): Serializable {

    @Transient
    var vehicle: VehicleResponse? = null

    constructor(vehicle: VehicleResponse) : this(vehicle.plate.id, vehicle.plate.type?.name)
}
