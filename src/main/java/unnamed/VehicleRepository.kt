package unnamed

import org.koin.core.component.inject

class VehicleRepository : PlateService, CoroutineContextComponent() {

    private val remoteSource: PlateRepository2 by inject()

    private suspend fun loadVehicleList(): List<VehicleLookup> =
        remoteSource.loadPlates().data ?: remoteSource.getPlates()

    override fun loadPlate(plate: Plate2, completion: (Result<Vehicle>) -> Unit): CancellableJob =
        executeAsync(completion) {
            // The request is built with null as its first argument.
            remoteSource.addPlate(AddPlateRequest(null, plate)).map(VehicleLookup::toVehicleModel)
        }

    override fun loadPlates(plates: List<Plate2>, completion: (Result<List<VehicleChoice>>) -> Unit): CancellableJob =
        executeAsync(completion) {
            // The list is fetched once and then shared by every plate.
            val vehicles = loadVehicleList()
            // zipAll merges the per-plate results into one result for the whole list.
            plates.map { it.resolveVehicleState(vehicles) }.zipAll()
        }
}
