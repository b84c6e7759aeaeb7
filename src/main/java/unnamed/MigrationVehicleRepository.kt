/*
 * Vehicle data access that runs each request through executeAsync, which delivers its DataResult
 * to the caller's completion callback. Plate lookups resolve a plate against the locally stored
 * vehicles. Migration results come from the remote service. Adding a plate goes through the local
 * source before the returned vehicle is converted.
 */
package unnamed

import org.koin.core.component.inject

class MigrationVehicleRepository : VehicleInteractor, CoroutineContextComponent() {

  private val remoteService: MigrationService by inject()

  private val localService: AccountPlatesSource by inject()

  override fun fetchPlateData(
    plate: VehiclePlate,
    completion: (DataResult<VehicleChoice>) -> Unit,
  ) = executeAsync(completion) {
    val results = fetchPlates()
    val item = plate.resolveVehicleState(results)

    item.toSuccess()
  }

  override fun fetchOperationResult(
    operationId: String,
    completion: (DataResult<List<AnalogSubscriptionChoice>>) -> Unit
  ) = executeAsync(completion) {
    remoteService.searchMigration(operationId)
      .map { result ->
        result.mapOperationList()
      }
  }

  override fun fetchPlateInfo(
    plate: VehiclePlate,
    completion: (DataResult<Vehicle>) -> Unit
  ) = executeAsync(completion) {
    // Saves the plate locally, then converts the returned Vehicle into a Vehicle.
    localService.addPlate(VehicleCreateRequest(null, plate))!!
      .map { result -> result.mapToVehicleModel() }
  }

  private suspend fun fetchPlates(): List<Vehicle> {
    // Uses the data of the loadPlates result when that result and its data are non-null, and
    // otherwise falls back to getPlates.
    return localService.loadPlates()?.data ?: localService.getPlates()
  }

  private fun SubscriptionsMigrationSearchResponse.mapOperationList(): List<AnalogSubscriptionChoice> {
    return toAnalogSubscriptionChoices()
  }

  private fun Vehicle.mapToVehicleModel(): Vehicle {
    return toVehicleModel()
  }
}
