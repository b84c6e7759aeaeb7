/*
 * Contract for a vehicle list: look up by plate id (null if absent), replace, add and remove.
 */
package unnamed

interface VehicleRepository3 {
    val vehicles: List<VehicleData>

    fun findVehicle(plateId: String): VehicleData?

    fun replaceVehicles(vehicles: List<VehicleData>)

    fun addVehicle(vehicle: VehicleData)

    fun removeVehicle(vehicle: VehicleData)
}
