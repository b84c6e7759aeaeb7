/*
 * Asynchronous plate lookups that report through a DataResult callback and return a Cancellable
 * handle.
 */
package unnamed

interface PlateService {
    fun loadPlates(plates: List<VehiclePlate>, completion: (DataResult<List<VehicleChoice>>) -> Unit): Cancellable
    fun loadPlate(plate: VehiclePlate, completion: (DataResult<Vehicle>) -> Unit): Cancellable
}
