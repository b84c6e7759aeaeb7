/*
 * Loads and adds vehicles through a Koin-injected AccountPlatesSource, runs each call through
 * executeAsync and returns a Cancellable.
 */
package unnamed

import org.koin.core.component.inject

class VehicleRepository : PlateService, CoroutineContextComponent() {

    private val remoteSource: AccountPlatesSource by inject()

    /**
     * Uses the data from loadPlates, and calls getPlates when the result or its data is null.
     */
    private suspend fun loadVehicleList(): List<Vehicle> =
        remoteSource.loadPlates()?.data ?: remoteSource.getPlates()

    override fun loadPlate(plate: VehiclePlate, completion: (DataResult<Vehicle>) -> Unit): Cancellable =
        executeAsync(completion) {
            remoteSource.addPlate(VehicleCreateRequest(null, plate))!!.map(Vehicle::toVehicleModel)
        }

    override fun loadPlates(plates: List<VehiclePlate>, completion: (DataResult<List<VehicleChoice>>) -> Unit): Cancellable =
        executeAsync(completion) {
            val vehicles = loadVehicleList()
            // Resolves each requested plate against the whole vehicle list, so the output order
            // follows the input order.
            plates.map { it.resolveVehicleState(vehicles) }.toSuccess()
        }
}
